/*
 * Shows the videos for one semester id. onCreate reads the class name, subject name and semester
 * id from the launching intent and sets the title. It then calls getVideossData, which starts an
 * asynchronous Retrofit request whose callback fills the list. The progress dialog shown before
 * the request is removed in every callback branch. When the response holds an empty data list,
 * only the "no videos" text is made visible and no adapter is set.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavel.hossam.manahegapplication.Adapters.VideosRecyclerViewAdapter;
import com.jalsavel.hossam.manahegapplication.Helpers.ApiClient;
import com.jalsavel.hossam.manahegapplication.Helpers.ApiInterface;
import com.jalsavel.hossam.manahegapplication.Helpers.ProgressDialogHelper;
import com.jalsavel.hossam.manahegapplication.Models.AllVideosModel;
import com.jalsavel.hossam.manahegapplication.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllVideosActivity extends AppCompatActivity
{
    RecyclerView mRecyclerView;
    TextView title,novideotxt;
    VideosRecyclerViewAdapter videosRecyclerViewAdapter;
    private AllVideosModel videosModel;
    /**
     * Semester id sent to the server. It is 0 when the intent carries no "semesterid" extra;
     * DepartmentActivity sets that extra from its video tile.
     */
    int semesterid;
    /**
     * Held as a field so the pending request stays reachable after getVideossData returns.
     */
    Call<AllVideosModel> calls;
     protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_videos);
        novideotxt=(TextView)findViewById(R.id.novideotxt);
        title=(TextView)findViewById(R.id.titletxt);
        // The title joins fixed Arabic text with the class and subject names from the intent; a
        // missing extra is concatenated as the text "null".
        title.setText(" فيديوهات  "+getIntent().getStringExtra("classname")+ " مادة "+getIntent().getStringExtra("subjectname"));
        mRecyclerView=(RecyclerView) findViewById(R.id.list);
        semesterid= getIntent().getIntExtra("semesterid",0);
        getVideossData();
     }

    private void getVideossData()
    {
        // Shown before enqueue so the dialog covers the whole request; each callback path below
        // removes it.
        ProgressDialogHelper.showSimpleProgressDialog(AllVideosActivity.this, true);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        calls = apiService.Get_AllVideos(semesterid);
        calls.enqueue(new Callback<AllVideosModel>()
        {
            @Override
            public void onResponse(Call<AllVideosModel> call, Response<AllVideosModel> response) {
                // A null body covers unsuccessful HTTP responses, where Retrofit leaves the body
                // empty and puts the payload in the error body.
                if (response.body() != null)
                {
                    ProgressDialogHelper.removeSimpleProgressDialog();
                    videosModel = response.body();
                    // Only a non-empty list gets an adapter; with zero items the RecyclerView has
                    // no adapter and the placeholder text shows instead.
                    if(videosModel.getData().size()>0)
                    {
                        videosRecyclerViewAdapter = new VideosRecyclerViewAdapter(AllVideosActivity.this, videosModel.getData());
                        mRecyclerView.setAdapter(videosRecyclerViewAdapter);
                    }
                    else
                    {
                        novideotxt.setVisibility(View.VISIBLE);
                    }

                }
                else
                {
                    ProgressDialogHelper.removeSimpleProgressDialog();
                    Toast.makeText(AllVideosActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AllVideosModel> call, Throwable t)
            {
                ProgressDialogHelper.removeSimpleProgressDialog();
                // onFailure runs when no response was obtained, such as on a network error, so the
                // connection-error string is used instead of the generic one.
                Toast.makeText(AllVideosActivity.this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
            }

        });


    }


}
