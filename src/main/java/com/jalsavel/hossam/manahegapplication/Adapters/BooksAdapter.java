/*
 * Shows a book's pages as zoomable images in a RecyclerView and offers page actions that the
 * hosting screen calls with an adapter position. Binding a page first looks it up in the local
 * database. A stored page is decoded from a path under the public Pictures directory; any other
 * page is downloaded through Glide. A tap on any page flips one flag shared by all pages and
 * broadcasts "show" or "hide". saveMarke, clear, gotoMorDetails, gotoEditor, therisEditor and
 * geturl each read the item at the index they are given, so that index must lie within the list.
 */
package com.jalsavel.hossam.manahegapplication.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalsavel.hossam.manahegapplication.Activities.EditorActivity;
import com.jalsavel.hossam.manahegapplication.Activities.MoreOptionsForBooksActivity;
import com.jalsavel.hossam.manahegapplication.Helpers.BroadcastHelper;
import com.jalsavel.hossam.manahegapplication.Models.TutorialsModel;
import com.jalsavel.hossam.manahegapplication.R;
import com.jalsavel.hossam.manahegapplication.db.Constants;
import com.jalsavel.hossam.manahegapplication.db.DBAdapter;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.ViewHolder> {

    /**
     * The list is kept by reference as passed to the constructor, and getItemCount reads its size
     * on every call.
     */
    private ArrayList<TutorialsModel.DataBean> mResources;
    private MediaPlayer mediaPlayer;
    /**
     * One flag serves the whole adapter, not each page, so a tap on any page toggles the state
     * left by a tap on another; it starts true, so the first tap sends "show".
     */
    private boolean isHidden = true;
    private boolean isPLAYING = false;
    /**
     * Static, so every BooksAdapter instance shares it, and each bind overwrites it; it holds the
     * position bound most recently, not necessarily the one on screen.
     */
    private static int mposition;
    /**
     * Overwritten by every stored-page bind and by gotoMorDetails when the page is in the
     * database.
     */
    private String returnImagePath;

    public BooksAdapter(Context mContext, ArrayList<TutorialsModel.DataBean> mResources) {
        this.mContext = mContext;
        this.mResources = mResources;
        // Created once per adapter and used by every bind and every page action.
        dbAdapter = new DBAdapter(mContext);

    }

    private DBAdapter dbAdapter;
    private Context mContext;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        mposition = position;

        // A new listener is set on each bind and replaces the one from the holder's previous page,
        // but all of them share isHidden.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHidden) {
                    BroadcastHelper.sendInform(mContext, "show");
                    isHidden = false;
                } else {
                    BroadcastHelper.sendInform(mContext, "hide");
                    isHidden = true;
                }
            }
        });

        // Use the locally saved page image if present, otherwise download it
      boolean found =  dbAdapter.CheckIsDataAlreadyInDBorNot(Constants.Materials_TAble, String.valueOf(mResources.get(mposition).getType()), String.valueOf(mResources.get(mposition).getPagenumber()), mResources.get(mposition).getSubjectclasse_id());
       // A row in the materials table must match this page's type, page number and subject class
       // id.
       if (found)
       {
           returnImagePath = dbAdapter.getImages(mResources.get(mposition).getPagenumber(), mResources.get(mposition).getSubjectclasse_id());
           // The stored path is appended to the Pictures directory path with no separator added,
           // so it is joined exactly as stored.
           File imgFile = new File(Environment.getExternalStoragePublicDirectory(
                   Environment.DIRECTORY_PICTURES).getAbsolutePath() + returnImagePath);
           // If the record exists but the file is gone, a log line is written and the page is
           // left blank.
           if (imgFile.exists()) {
               // Decoded at full resolution with default options during the bind.
               Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
               holder.photoView.setImageBitmap(myBitmap);
           } else
           {
               Log.d("found", "Not Found");
               holder.photoView.setImageDrawable(null);
           }

       }
       else {
           // The downloaded file is decoded at full size and shown, unless the holder has been
           // bound to another page meanwhile. It is not recorded in the database, so the next
           // bind takes this branch again.
           Glide.with(mContext)
                   .load("http://content.example/library/books/" + mResources.get(position).getPhoto())
                   .downloadOnly(new SimpleTarget<File>() {
                       @Override
                       public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                           BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                           Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath(), bmOptions);
                           if (holder.getLayoutPosition() == position) holder.photoView.setImageBitmap(bitmap);
                       }
                   });
       }


    }


    @Override
    public int getItemCount() {
        return mResources.size();
    }

    /**
     * Stores a bookmark for the page at mmposition. It opens the database, then updates the marker
     * if CheckIsMarkerAlreadyInDBorNot reports one and otherwise adds one, in both cases with the
     * page number and the adapter position. The "saved" toast appears either way.
     */
    public void saveMarke(int mmposition) {
        dbAdapter.openDB();
        boolean check = dbAdapter.CheckIsMarkerAlreadyInDBorNot();
        if (check) {
            // The update's return value is only logged.
            Log.d("updatevalue", String.valueOf(dbAdapter.updateMark(mResources.get(mmposition).getPagenumber(), mmposition)));
        } else {
            dbAdapter.addMark(mResources.get(mmposition).getPagenumber(), mmposition);
        }
        Toast.makeText(mContext, mContext.getResources().getString(R.string.savedone), Toast.LENGTH_SHORT).show();

    }

    /**
     * Opens the more-options screen with the page's type, page number, subject class id and
     * position. "imageplace" tells the receiver whether "imagepath" is the stored local path
     * (true) or the page model's remote photo name (false).
     */
    public void gotoMorDetails(int mmposition) {
        Intent i = new Intent(mContext, MoreOptionsForBooksActivity.class);
        i.putExtra("typeId", mResources.get(mmposition).getType());
        i.putExtra("pagenum", mResources.get(mmposition).getPagenumber());
        i.putExtra("subjectclassId", mResources.get(mmposition).getSubjectclasse_id());
        i.putExtra("mposition", mmposition);
        boolean found =  dbAdapter.CheckIsDataAlreadyInDBorNot(Constants.Materials_TAble, String.valueOf(mResources.get(mmposition).getType()), String.valueOf(mResources.get(mmposition).getPagenumber()), mResources.get(mmposition).getSubjectclasse_id());
        if (found)
        {
            String imgpath =  dbAdapter.getImages(mResources.get(mmposition).getPagenumber(), mResources.get(mmposition).getSubjectclasse_id());
            this.returnImagePath = imgpath;
            i.putExtra("imagepath", imgpath);
            i.putExtra("imageplace", true);
        }else
        {
            i.putExtra("imagepath", mResources.get(mmposition).getPhoto());
            i.putExtra("imageplace", false);
        }
        mContext.startActivity(i);
    }

    /**
     * The subject class id and type come from the first list item; only the page number comes from
     * the given position.
     */
    public void gotoEditor(int mmpositiom) {

        Intent intent = new Intent(mContext, EditorActivity.class);
        intent.putExtra("subjectId", mResources.get(0).getSubjectclasse_id());
        intent.putExtra("pageNumber", mResources.get(mmpositiom).getPagenumber());
        intent.putExtra("typeId", mResources.get(0).getType());
        mContext.startActivity(intent);


    }

    /**
     * Returns true when getnotes gives any non-null value. The lookup uses the first item's
     * subject class id and type with the given page's number.
     */
    public boolean therisEditor(int mmposition) {
        String data = dbAdapter.getnotes(mResources.get(0).getSubjectclasse_id(), mResources.get(0).getType(), mResources.get(mmposition).getPagenumber());
        if (data != null) {
            return true;
        }
        return false;
    }

    /**
     * Checks the materials table for the page. If it is there, the marker is deleted by page
     * number and mmposition is returned unchanged; otherwise nothing is deleted and 0 is returned.
     * For example, clear(5) returns 5 for a stored page and 0 for any other.
     */
    public int clear(int mmposition) {
        boolean found =   dbAdapter.CheckIsDataAlreadyInDBorNot(Constants.Materials_TAble, String.valueOf(mResources.get(mmposition).getType()), String.valueOf(mResources.get(mmposition).getPagenumber()), mResources.get(mmposition).getSubjectclasse_id());
        if (found) {
            // The count returned by deletmarker is only logged.
            int nn = dbAdapter.deletmarker(mResources.get(mmposition).getPagenumber());
            Log.d("deleteitem", "" + nn);
        } else {
            mmposition = 0;
        }

        return mmposition;
    }
    /**
     * Returns the sound value of the item at the given index, for example the first page visible
     * in the list.
     */
    public String geturl(int firstVisibleInListview) {
        return mResources.get(firstVisibleInListview).getSound();


    }

    /**
     * Holds the PhotoView for one page, which is the target of both the tap listener and the image
     * loads.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public PhotoView photoView;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            photoView = (PhotoView) mView.findViewById(R.id.myDrawing);
        }

    }
}
