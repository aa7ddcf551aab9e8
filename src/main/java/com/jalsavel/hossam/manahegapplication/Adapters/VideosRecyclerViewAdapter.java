/*
 * Binds a list of video names to rows of a RecyclerView. Each row's name text opens
 * VisualTutorialActivity through the context passed in.
 */
package com.jalsavel.hossam.manahegapplication.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavel.hossam.manahegapplication.Activities.VisualTutorialActivity;
import com.jalsavel.hossam.manahegapplication.Models.AllVideosModel;
import com.jalsavel.hossam.manahegapplication.R;

import java.util.ArrayList;

/**
 * Lists a class's videos by name. Tapping a row opens VisualTutorialActivity.
 */
public class VideosRecyclerViewAdapter extends RecyclerView.Adapter<VideosRecyclerViewAdapter.ViewHolder> {
    /**
     * Used to start VisualTutorialActivity, so it must be able to start activities.
     */
    private Context context;
    private ArrayList<AllVideosModel.DataBean> videos;

    public VideosRecyclerViewAdapter(Context context, ArrayList<AllVideosModel.DataBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout parameters apply.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nametxt.setText(videos.get(position).getName());
        // Only the name text reacts to taps, not the rest of the row.
        holder.nametxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so every row opens the same screen.
                context.startActivity(new Intent(context, VisualTutorialActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed in was null.
        return videos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nametxt;

        public ViewHolder(View view) {
            super(view);
            nametxt = (TextView) view.findViewById(R.id.videoname);
        }
    }
}
