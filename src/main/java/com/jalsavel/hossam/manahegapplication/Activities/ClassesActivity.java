/*
 * Lists the classes of one subject in a single-column grid. The class list arrives as a
 * serializable intent extra and is saved through PreferenceHelpers. When the activity is started
 * without that extra, the last saved list is used instead. Both the back key and the on-screen
 * back button lead to SubjectsActivity, though with different intent flags.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalsavel.hossam.manahegapplication.Adapters.ClassesAdapter;
import com.jalsavel.hossam.manahegapplication.Helpers.PreferenceHelpers;
import com.jalsavel.hossam.manahegapplication.Models.AllSubjects;
import com.jalsavel.hossam.manahegapplication.R;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ClassesActivity extends AppCompatActivity
{
    RecyclerView recyclerView;
    ClassesAdapter classesAdapter;
    PreferenceHelpers helpers;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first. The SubjectsActivity intent with
        // NEW_TASK and CLEAR_TOP then closes any activities above an existing SubjectsActivity in
        // the task.
        super.onBackPressed();
        Intent intent=new Intent(ClassesActivity.this,SubjectsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes);
        helpers=new PreferenceHelpers(this);
        // The cast requires the extra to be an ArrayList of SubjectclassesBean; a null result
        // falls back to the list stored earlier.
        ArrayList<AllSubjects.DataBean.SubjectclassesBean> classes=(ArrayList<AllSubjects.DataBean.SubjectclassesBean>)getIntent().getSerializableExtra("Allclasess");
        if(classes!=null)
        {
            helpers.savecurrentClasses(classes);
        }
        else
        {
            classes=helpers.getcurrentClasses();
        }
        String subName= getIntent().getStringExtra("subjectname");
        recyclerView=(RecyclerView)findViewById(R.id.recycleclases);
        // A span count of 1 makes the grid behave as a vertical one-column list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        classesAdapter=new ClassesAdapter(ClassesActivity.this,classes,subName);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(classesAdapter);
        findViewById(R.id.classesback).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Unlike onBackPressed, this starts SubjectsActivity with no flags, so a new
                // instance is pushed onto the task.
                finish();
                Intent intent=new Intent(ClassesActivity.this,SubjectsActivity.class);
                startActivity(intent);
            }
        });
    }
}
