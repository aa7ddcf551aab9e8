/*
 * Shows the list of subjects, each with its name and an image that Glide loads from the remote
 * subjects location using the subject's photo name. Tapping a row's container opens
 * ClassesActivity. The subject's class list goes as a Serializable extra under "Allclasess" and
 * its name under "subjectname". The subject list is kept by reference as passed to the
 * constructor.
 */
package com.jalsavel.hossam.manahegapplication.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalsavel.hossam.manahegapplication.Activities.ClassesActivity;
import com.jalsavel.hossam.manahegapplication.Models.AllSubjects;
import com.jalsavel.hossam.manahegapplication.R;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectesAdapter extends RecyclerView.Adapter<SubjectesAdapter.ViewHolder> {

    private Context context;
    ArrayList<AllSubjects.DataBean> allSubjectsData;
    String subjectname;


    public SubjectesAdapter(Context context, ArrayList<AllSubjects.DataBean> allSubjects) {
        this.context = context;
        allSubjectsData = allSubjects;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.material_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.nametxt.setText(allSubjectsData.get(position).getName());
        // Glide loads asynchronously into the ImageView, and rebinding the same holder replaces
        // any pending request for that view, so a recycled row does not show an older subject's
        // image.
        Glide.with(context).load("http://content.example//library/subjects/"+allSubjectsData.get(position).getPhoto())
                .into(holder.imgmaterial);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClassesActivity.class);
                Bundle bundle = new Bundle();
                // The cast throws ClassCastException if the list's runtime type is not
                // Serializable, and every element must also be serializable for the extra to be
                // written.
                bundle.putSerializable("Allclasess", (Serializable) allSubjectsData.get(position).getSubjectclasses());
                intent.putExtras(bundle);
                // The name travels separately from the bundle and is the same text shown in the
                // row.
                intent.putExtra("subjectname",allSubjectsData.get(position).getName());
                context.startActivity(intent);
            }
        });
    }




    @Override
    public int getItemCount() {
        return allSubjectsData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView nametxt;
        ImageView imgmaterial;
        /**
         * This container, not the whole item view, receives the click that opens ClassesActivity.
         */
        LinearLayout linearLayout;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            nametxt = (TextView) mView.findViewById(R.id.materialname);
            imgmaterial = (ImageView)mView.findViewById(R.id.imagematerial);
            linearLayout = (LinearLayout)mView.findViewById(R.id.itemcontainer);




        }
    }
}
