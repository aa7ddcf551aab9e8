/*
 * Loads the pages of the stored semester and type from the server and shows them one per screen in
 * a horizontal, snapping list. BooksAdapter broadcasts "show" or "hide" when a page is tapped, and
 * the receiver registered here shows or hides the options panel. Every option button acts on the
 * page in view, found through the layout manager. The sound button toggles one MediaPlayer, which
 * is released on completion, on error, on a second tap and in onDestroy.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavel.hossam.manahegapplication.Adapters.BooksAdapter;
import com.jalsavel.hossam.manahegapplication.Helpers.ApiClient;
import com.jalsavel.hossam.manahegapplication.Helpers.ApiInterface;
import com.jalsavel.hossam.manahegapplication.Helpers.BroadcastHelper;
import com.jalsavel.hossam.manahegapplication.Helpers.PreferenceHelpers;
import com.jalsavel.hossam.manahegapplication.Helpers.ProgressDialogHelper;
import com.jalsavel.hossam.manahegapplication.Models.TutorialsModel;
import com.jalsavel.hossam.manahegapplication.R;
import com.jalsavel.hossam.manahegapplication.db.DBAdapter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Pages through the books, summaries or questions of the class and type that DepartmentActivity
 * stored. A tap on a page shows or hides the options for the page in view.
 */
public class BooksActivity extends AppCompatActivity implements View.OnClickListener
{
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Null until the server answers, and it stays null when the answer has no body.
     */
    BooksAdapter booksAdapter;
    View options;
    Button notes;
    PreferenceHelpers helpers;
    DBAdapter dbAdapter;
    /**
     * Non-null exactly while a sound is loading or playing; onClick uses this to decide between
     * playing and stopping.
     */
    MediaPlayer mediaPlayer;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears broadcasts while this
     * screen exists.
     */
    BroadcastReceiver receiver;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);
        helpers=new PreferenceHelpers(this);
        dbAdapter=new DBAdapter(this);
        ((TextView)findViewById(R.id.bookstitle)).setText(getIntent().getStringExtra("classname")+" مادة "+getIntent().getStringExtra("subjectname"));
        recyclerView=(RecyclerView)findViewById(R.id.pages);
        layoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Snapping stops the list with one whole page on screen, which is what lets pageInView
        // take the first visible position as the current page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        options=findViewById(R.id.options);
        notes=(Button)findViewById(R.id.notes);
        // All six option buttons share this activity's onClick, which tells them apart by id.
        for(int id:new int[]{R.id.savemark,R.id.gotomark,R.id.clearmark,R.id.notes,R.id.more,R.id.sound})
        {
            findViewById(id).setOnClickListener(this);
        }
        // BooksAdapter sends "show" and "hide" in turn as pages are tapped.
        receiver=new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String method=intent.getStringExtra(BroadcastHelper.EXTRA);
                if("show".equals(method))
                {
                    // The notes button reads as edit or add depending on whether the page in view
                    // already has notes.
                    notes.setText(booksAdapter.therisEditor(pageInView())?R.string.editnotes:R.string.addnotes);
                    options.setVisibility(View.VISIBLE);
                }
                else if("hide".equals(method))
                {
                    options.setVisibility(View.GONE);
                }
            }
        };
        registerReceiver(receiver,new IntentFilter(BroadcastHelper.ACTION));
        getBooks();
    }

    private void getBooks()
    {
        ProgressDialogHelper.showSimpleProgressDialog(this, true);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Integer.parseInt throws if the stored semester or type is not a number.
        Call<TutorialsModel> calls = apiService.getBooksBySubject(Integer.parseInt(helpers.getCurrentSemester()),
                Integer.parseInt(helpers.gettype()));
        calls.enqueue(new Callback<TutorialsModel>()
        {
            @Override
            public void onResponse(Call<TutorialsModel> call, Response<TutorialsModel> response) {
                ProgressDialogHelper.removeSimpleProgressDialog();
                // A response without a body, such as an error status, leaves the list empty and
                // shows no message.
                if (response.body() != null)
                {
                    booksAdapter=new BooksAdapter(BooksActivity.this,response.body().getData());
                    recyclerView.setAdapter(booksAdapter);
                }
            }

            @Override
            public void onFailure(Call<TutorialsModel> call, Throwable t) {
                ProgressDialogHelper.removeSimpleProgressDialog();
                Toast.makeText(BooksActivity.this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The page in view is the first one visible.
     */
    private int pageInView()
    {
        // Returns RecyclerView.NO_POSITION (-1) when no page is visible.
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.savemark:
                booksAdapter.saveMarke(pageInView());
                break;
            case R.id.gotomark:
                // Jumps to the page position the database holds as the saved bookmark.
                recyclerView.scrollToPosition(dbAdapter.getomarkposition());
                break;
            case R.id.clearmark:
                booksAdapter.clear(pageInView());
                break;
            case R.id.notes:
                booksAdapter.gotoEditor(pageInView());
                break;
            case R.id.more:
                booksAdapter.gotoMorDetails(pageInView());
                break;
            case R.id.sound:
                if(mediaPlayer!=null)
                {
                    stopSound();
                }
                else
                {
                    playSound(booksAdapter.geturl(pageInView()));
                }
                break;
        }
    }

    private void playSound(String url)
    {
        // A page without a sound URL only gets a message; mediaPlayer stays null, so the next tap
        // tries again.
        if(url==null)
        {
            Toast.makeText(this, getString(R.string.nosound), Toast.LENGTH_SHORT).show();
            return;
        }
        // A new player is made for each playback because stopSound releases the old one.
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                mp.start();
            }
        });
        // Releasing on completion resets mediaPlayer to null, so the next tap plays rather than
        // stops.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                stopSound();
            }
        });
        try
        {
            mediaPlayer.setDataSource(url);
            // prepareAsync keeps loading off the main thread; playback starts in onPrepared.
            mediaPlayer.prepareAsync();
        }
        catch (IOException e)
        {
            // Releases the player that failed to load, so the next tap plays again rather than
            // trying to stop it.
            stopSound();
            Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void stopSound()
    {
        // Safe to call repeatedly: it does nothing once the player is released and nulled.
        if(mediaPlayer!=null)
        {
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregistered before teardown; unregistering a receiver that was never registered would
        // throw.
        unregisterReceiver(receiver);
        stopSound();
        super.onDestroy();
    }
}
