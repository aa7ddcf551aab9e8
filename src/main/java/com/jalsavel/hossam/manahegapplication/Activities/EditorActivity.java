/*
 * Edits the notes of one page, identified by subject, type and page number from the intent. The
 * stored notes are loaded into the text field on start. Saving updates the stored notes if they
 * exist, otherwise adds them, then closes the screen.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsavel.hossam.manahegapplication.R;
import com.jalsavel.hossam.manahegapplication.db.Constants;
import com.jalsavel.hossam.manahegapplication.db.DBAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Writes or changes the notes of one page, as BooksAdapter.gotoEditor names it.
 */
public class EditorActivity extends AppCompatActivity
{
    EditText notestxt;
    DBAdapter dbAdapter;
    int subjectId,pageNumber,typeId;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // A missing extra gives 0, so the screen then reads and writes the notes of subject, type
        // or page 0.
        subjectId=getIntent().getIntExtra("subjectId",0);
        pageNumber=getIntent().getIntExtra("pageNumber",0);
        typeId=getIntent().getIntExtra("typeId",0);
        dbAdapter=new DBAdapter(this);
        notestxt=(EditText)findViewById(R.id.notestxt);
        // Prefilling lets the user change existing notes rather than retype them.
        notestxt.setText(dbAdapter.getnotes(subjectId,typeId,pageNumber));
        findViewById(R.id.savenotes).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String notes=notestxt.getText().toString();
                // The check takes type and page as strings in the order (table, type, page,
                // subject), while updateNotes and addNotes take (page, notes, subject, type); keep
                // these orders in mind when changing any of the calls.
                if(dbAdapter.CheckIsNotesAlreadyInDBorNot(Constants.Notes_TAble,String.valueOf(typeId),String.valueOf(pageNumber),subjectId))
                {
                    dbAdapter.updateNotes(pageNumber,notes,subjectId,typeId);
                }
                else
                {
                    dbAdapter.addNotes(pageNumber,notes,subjectId,typeId);
                }
                Toast.makeText(EditorActivity.this,getString(R.string.savedone),Toast.LENGTH_SHORT).show();
                // Closing returns to the screen that opened the editor.
                finish();
            }
        });
    }
}
