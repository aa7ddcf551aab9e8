/*
 * Fetches the subject list from the API into a two-column grid and fills a boom menu whose three
 * buttons lead to the profile, the contact page, and login or logout. onCreate inflates the layout
 * and creates the preference helper, which the menu reads to see whether a user id is stored. It
 * then starts the asynchronous request with getData before building the menu, so the grid is
 * attached later, when a non-null response arrives. A failed request dismisses the simple progress
 * dialog and shows a connection-error toast.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.jalsavel.hossam.manahegapplication.Adapters.SubjectesAdapter;
import com.jalsavel.hossam.manahegapplication.Helpers.ApiClient;
import com.jalsavel.hossam.manahegapplication.Helpers.ApiInterface;
import com.jalsavel.hossam.manahegapplication.Helpers.PreferenceHelpers;
import com.jalsavel.hossam.manahegapplication.Helpers.ProgressDialogHelper;
import com.jalsavel.hossam.manahegapplication.Models.AllSubjects;
import com.jalsavel.hossam.manahegapplication.R;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomMenuButton;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SubjectsActivity extends AppCompatActivity {
    /**
     * Holds the last response body; it is assigned only in onResponse.
     */
    private AllSubjects allSubjects;
    BoomMenuButton bmbmenu;
    Call<AllSubjects> calls;
    PreferenceHelpers helpers;
    RecyclerView recyclerView;
    SubjectesAdapter subjectesAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjects);
        helpers = new PreferenceHelpers(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclematerials);
        bmbmenu = (BoomMenuButton) findViewById(R.id.bmbs);
        // getData only enqueues the request and returns at once, so the menu below is built before
        // any subjects arrive.
        getData();

        // build the menu: profile, contact us, login/logout
        for (int i = 0; i < bmbmenu.getPiecePlaceEnum().pieceNumber(); i++) {
            // Each pass adds one HamButton, all sharing this listener, which dispatches on the
            // clicked index; builder i therefore pairs with case i of the switch.
            HamButton.Builder builder = new HamButton.Builder().listener(new OnBMClickListener() {
                @Override
                public void onBoomButtonClick(int index) {
                    switch (index) {
                        case 0:
                            // A stored user id opens the profile; without one, a short toast is
                            // shown and nothing opens.
                            if (helpers.getUserId() != null) {
                                startActivity(new Intent(SubjectsActivity.this, ProfileActivity.class));
                                break;
                            }
                            Toast.makeText(SubjectsActivity.this,
                                    "\u0642\u0645 \u0628\u062a\u0633\u062c\u0628\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 \u0627\u0648\u0644\u0627",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            startActivity(new Intent(SubjectsActivity.this, AboutUsActivity.class));
                            break;
                        case 2:
                            // With a stored user id the button logs out in place; otherwise it
                            // opens the login screen.
                            if (helpers.getUserId() != null) {
                                helpers.Logout();
                                break;
                            }
                            startActivity(new Intent(SubjectsActivity.this, LoginActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            });
            // Index picks the image and texts; any index past 2 gets a button with no image or
            // text set.
            if (i == 0) {
                builder.normalImageRes(R.drawable.name)
                        .normalText("\u0627\u0644\u0635\u0641\u062d\u0629 \u0627\u0644\u0634\u062e\u0635\u064a\u0629")
                        .subNormalText("\u0631\u0624\u064a\u0629 \u0628\u064a\u0627\u0646\u0627\u062a\u0643 \u0627\u0644\u0634\u062e\u0635\u064a\u0629 \u0648\u0627\u0645\u0643\u0627\u0646\u064a\u0629 \u0627\u0644\u062a\u0639\u062f\u064a\u0644 \u0639\u0644\u064a\u0647\u0627");
            } else if (i == 1) {
                builder.normalImageRes(R.drawable.call_us)
                        .normalText("\u0627\u062a\u0635\u0644 \u0628\u0646\u0627")
                        .subNormalText("\u0627\u0639\u0631\u0641 \u0637\u0631\u0642 \u0627\u0644\u062a\u0648\u0627\u0635\u0644 \u0645\u0639\u0646\u0627...");
            } else if (i == 2) {
                // The label is chosen once, here in onCreate, so it reflects the login state at
                // creation even after the click handler logs out.
                if (helpers.getUserId() != null) {
                    builder.normalImageRes(R.drawable.exit)
                            .normalText("\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062e\u0631\u0648\u062c ");
                } else {
                    builder.normalImageRes(R.drawable.name)
                            .normalText("\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644 ");
                }
            }
            bmbmenu.addBuilder(builder);
        }
        findViewById(R.id.title1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void getData() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        calls = apiService.getSubjectsData();
        calls.enqueue(new retrofit2.Callback<AllSubjects>() {
            @Override
            public void onResponse(Call<AllSubjects> call, Response<AllSubjects> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so such a response
                // leaves the grid empty and shows no message.
                if (response.body() != null) {
                    allSubjects = response.body();
                    // Span count 2 lays the subjects out two per row.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    recyclerView.setLayoutManager(mLayoutManager);
                    // A new adapter is built from the response's data list each time a response
                    // arrives.
                    subjectesAdapter = new SubjectesAdapter(SubjectsActivity.this, allSubjects.getData());
                    recyclerView.setAdapter(subjectesAdapter);
                }
            }

            @Override
            public void onFailure(Call<AllSubjects> call, Throwable t) {
                ProgressDialogHelper.removeSimpleProgressDialog();
                // The toast is posted through runOnUiThread so it is shown from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SubjectsActivity.this, getString(R.string.connection_error),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
