/*
 * Lists the semesters of one subject, one row per class, showing the semester name. Tapping a row
 * saves the subject name and the semester name through PreferenceHelpers. It then opens
 * DepartmentActivity with that class's id, video and description as extras. The class list and the
 * subject name come from the constructor and are kept by reference.
 */
package com.jalsavel.hossam.manahegapplication.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavel.hossam.manahegapplication.Activities.DepartmentActivity;
import com.jalsavel.hossam.manahegapplication.Helpers.PreferenceHelpers;
import com.jalsavel.hossam.manahegapplication.Models.AllSubjects;
import com.jalsavel.hossam.manahegapplication.R;

import java.util.ArrayList;

public class ClassesAdapter extends RecyclerView.Adapter<ClassesAdapter.ViewHolder>{
    ArrayList<AllSubjects.DataBean.SubjectclassesBean> mclasses;
    Context context;
    String subjectname;
    PreferenceHelpers helpers;

    public ClassesAdapter(Context c, ArrayList<AllSubjects.DataBean.SubjectclassesBean> classes, String subName) {
        mclasses = classes;
        subjectname = subName;
        context = c;
        // Built once from the constructor's context and reused by every row's click.
        helpers = new PreferenceHelpers(context);
    }


    @Override
    public ClassesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.class_item, parent, false);
        return new ClassesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClassesAdapter.ViewHolder holder, final int position) {
        holder.classtxt.setText(mclasses.get(position).getSemester().getName());
        // The click reads the item at the position captured at bind time, so any change to the
        // list needs a matching notify call to keep rows and data aligned.
        holder.classtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DepartmentActivity.class);
                intent.putExtra("subjectclasse_id", mclasses.get(position).getId());
                intent.putExtra("videopath", mclasses.get(position).getVideo());
                intent.putExtra("videoDesc", mclasses.get(position).getDesc());
                // Both preferences are written before startActivity, so they are already set when
                // the intent is sent.
                helpers.setSubject_Name(subjectname);
                helpers.setClass(mclasses.get(position).getSemester().getName());
                context.startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {
        return mclasses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView classtxt;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Only this TextView takes clicks, not the whole row view.
            classtxt = (TextView) mView.findViewById(R.id.classname);



        }
    }
}
