/*
 * Menu screen for one subject class offering four tiles: books, summaries, questions and videos.
 * onCreate reads the class id from the intent and reads the subject and class names saved in
 * PreferenceHelpers. For the first three tiles, onClick stores the id and a type code in
 * preferences and opens BooksActivity, so the type and semester travel through preferences rather
 * than the intent. The video tile instead passes the id to AllVideosActivity as the "semesterid"
 * extra.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavel.hossam.manahegapplication.Helpers.PreferenceHelpers;
import com.jalsavel.hossam.manahegapplication.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DepartmentActivity extends AppCompatActivity implements View.OnClickListener
{
    String subjectname,classname,videopath,videoDesc;
    PreferenceHelpers helpers;
    LinearLayout booklinear,summartlinear,questionslinear,visualnotes;
    TextView subclasstxt;
    /**
     * Holds the "subjectclasse_id" extra, or 1 when it is missing. It is passed on as the
     * semester, both in preferences and in the video intent.
     */
    int semester;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        helpers=new PreferenceHelpers(this);
        semester=getIntent().getIntExtra("subjectclasse_id",1);
        videopath=getIntent().getStringExtra("videopath");
        videoDesc=getIntent().getStringExtra("videoDesc");
        subclasstxt=(TextView)findViewById(R.id.title3);
        subjectname=helpers.getsubjectname();
        classname=helpers.getclassName();
        // The subtitle is set only when both names were saved; otherwise the layout's own text
        // stays.
        if(subjectname!=null&&classname!=null)
        {
            subclasstxt.setText(classname+" مادة "+subjectname);
        }
        booklinear=(LinearLayout)findViewById(R.id.bookcontainer);
        summartlinear=(LinearLayout)findViewById(R.id.Summariescontainer);
        questionslinear=(LinearLayout)findViewById(R.id.qustionscontainer);
        visualnotes=(LinearLayout)findViewById(R.id.visualnotes);
        booklinear.setOnClickListener(this);
        summartlinear.setOnClickListener(this);
        questionslinear.setOnClickListener(this);
        visualnotes.setOnClickListener(this);
        findViewById(R.id.departback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Only finishes, returning to whichever screen started this one.
                finish();
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        Intent intent=new Intent(this, BooksActivity.class);
        // Written before the switch, so every tap, the video tile included, overwrites the saved
        // semester.
        helpers.setcurrentSemester(String.valueOf(semester));
        // Type codes written per tile: books 1, summaries 2, questions 3. The video tile writes
        // none and leaves the previously saved type in place.
        switch (view.getId())
        {
            case R.id.Summariescontainer:
                helpers.setcurrentType(String.valueOf(2));
                intent.putExtra("subjectname",subjectname);
                intent.putExtra("classname",classname);
                startActivity(intent);
                break;
            case R.id.bookcontainer:
                helpers.setcurrentType(String.valueOf(1));
                intent.putExtra("subjectname",subjectname);
                intent.putExtra("classname",classname);
                startActivity(intent);
                break;
            case R.id.qustionscontainer:
                helpers.setcurrentType(String.valueOf(3));
                intent.putExtra("subjectname",subjectname);
                intent.putExtra("classname",classname);
                startActivity(intent);
                break;
            case R.id.visualnotes:
                Intent vintent=new Intent(DepartmentActivity.this, AllVideosActivity.class);
                vintent.putExtra("classname",classname);
                vintent.putExtra("subjectname",subjectname);
                // Sent as an int, matching the getIntExtra call in AllVideosActivity.
                vintent.putExtra("semesterid",semester);
                startActivity(vintent);
                break;
        }

    }
}
