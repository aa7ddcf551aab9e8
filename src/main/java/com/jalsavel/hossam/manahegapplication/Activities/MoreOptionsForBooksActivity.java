/*
 * Shows one page full-size and can keep a copy on the device. If the intent says the page is
 * already saved, it decodes the file under Pictures and hides the save button. Otherwise Glide
 * downloads the page to a cache file and shows it. The save button copies that file under Pictures
 * and records its path in the materials table, which BooksAdapter reads to show the page from the
 * device.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsavel.hossam.manahegapplication.R;
import com.jalsavel.hossam.manahegapplication.db.Constants;
import com.jalsavel.hossam.manahegapplication.db.DBAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one page, as BooksAdapter.gotoMorDetails names it, and saves a downloaded page on the
 * device so that BooksAdapter shows it from there.
 */
public class MoreOptionsForBooksActivity extends AppCompatActivity
{
    int typeId,pagenum,subjectclassId;
    String imagepath;
    ImageView pageimage;
    /**
     * Null until Glide's download finishes; until then the save button does nothing.
     */
    File downloaded;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_options_for_books);
        // Missing extras give 0.
        typeId=getIntent().getIntExtra("typeId",0);
        pagenum=getIntent().getIntExtra("pagenum",0);
        subjectclassId=getIntent().getIntExtra("subjectclassId",0);
        imagepath=getIntent().getStringExtra("imagepath");
        pageimage=(ImageView)findViewById(R.id.pageimage);
        if(getIntent().getBooleanExtra("imageplace",false))
        {
            // The page is on the device already: imagepath is relative to Pictures.
            pageimage.setImageBitmap(BitmapFactory.decodeFile(pictures()+imagepath));
            // Hidden because the page is already on the device.
            findViewById(R.id.savepage).setVisibility(View.GONE);
            return;
        }
        // The permission request does not block; the download and the rest of setup go on while
        // the dialog shows.
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
        }
        // downloadOnly hands back the cached file itself rather than a decoded image, so the same
        // file can be both shown and copied.
        Glide.with(this)
                .load("http://content.example/library/books/" + imagepath)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        downloaded=resource;
                        pageimage.setImageBitmap(BitmapFactory.decodeFile(resource.getAbsolutePath()));
                    }
                });
        findViewById(R.id.savepage).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(downloaded!=null)
                {
                    savePage();
                }
            }
        });
    }

    /**
     * The shared Pictures directory, which both the saved-page branch of onCreate and savePage
     * build paths on.
     */
    private static String pictures()
    {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /**
     * Copies the downloaded page under Pictures and records its path, which begins with a
     * separator as BooksAdapter appends it to the Pictures directory.
     */
    private void savePage()
    {
        // For example subjectclassId 12, typeId 2 and imagepath "p5.jpg" give
        // "/Manaheg/12_2_p5.jpg", so pages of different classes and types with the same file name
        // do not overwrite each other.
        String path=File.separator+"Manaheg"+File.separator+subjectclassId+"_"+typeId+"_"+imagepath;
        File file=new File(pictures()+path);
        // Makes the folder on the first save; it already exists after that.
        file.getParentFile().mkdirs();
        // try-with-resources closes both streams, on error too.
        try (InputStream in=new FileInputStream(downloaded); OutputStream out=new FileOutputStream(file))
        {
            byte[] buffer=new byte[8192];
            // read returns -1 at the end of the file, which ends the loop; each pass writes only
            // the n bytes just read.
            for(int n;(n=in.read(buffer))>0;)
            {
                out.write(buffer,0,n);
            }
        }
        catch (IOException e)
        {
            // Returning here means no path is recorded for a copy that failed.
            Toast.makeText(this,getString(R.string.error),Toast.LENGTH_SHORT).show();
            return;
        }
        DBAdapter dbAdapter=new DBAdapter(this);
        // Updates the page's row if one exists for this type, page and class, so saving again
        // points it at the new file rather than adding another row.
        if(dbAdapter.CheckIsDataAlreadyInDBorNot(Constants.Materials_TAble,String.valueOf(typeId),String.valueOf(pagenum),subjectclassId))
        {
            dbAdapter.updateMaterial(pagenum,path,subjectclassId,typeId);
        }
        else
        {
            dbAdapter.addMaterial(pagenum,path,subjectclassId,typeId);
        }
        Toast.makeText(this,getString(R.string.savedone),Toast.LENGTH_SHORT).show();
    }
}
