/*
 * Shows and edits the signed-in user's profile. The user id saved in PreferenceHelpers gates both
 * actions: onCreate loads the profile through getProfile when an id exists, and update_Account
 * sends the edited fields back. Both requests run asynchronously through Retrofit, show a progress
 * dialog before enqueueing and remove it in every callback branch. The load fills only the name
 * and email fields, while the update sends name, email and phone as multipart form parts.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavel.hossam.manahegapplication.Helpers.ApiClient;
import com.jalsavel.hossam.manahegapplication.Helpers.ApiInterface;
import com.jalsavel.hossam.manahegapplication.Helpers.PreferenceHelpers;
import com.jalsavel.hossam.manahegapplication.Helpers.ProgressDialogHelper;
import com.jalsavel.hossam.manahegapplication.Models.EditModel;
import com.jalsavel.hossam.manahegapplication.Models.ProfileModel;
import com.jalsavel.hossam.manahegapplication.R;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProfileActivity extends AppCompatActivity
{

    EditText username, phone, email;
    TextView update;
    /**
     * Last loaded profile response, replaced on each successful load.
     */
    ProfileModel profileModel;
    EditModel editModel;
    private PreferenceHelpers helper;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        username = (EditText) findViewById(R.id.username);
        phone = (EditText) findViewById(R.id.phoneprofile);
        email = (EditText) findViewById(R.id.email);
        helper = new PreferenceHelpers(this);
        update = (TextView) findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                    update_Account();
            }
        });
        // Without a saved id no request is made and the fields stay empty.
        if(helper.getUserId()!=null)
        {
            getProfile(helper.getUserId());
        }
        else
        {
            Toast.makeText(ProfileActivity.this,getResources().getString(R.string.loginfirst),Toast.LENGTH_SHORT).show();
        }
    }

    private void getProfile(String Id)
    {
        ProgressDialogHelper.showSimpleProgressDialog(this, false);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The stored id is a String and is parsed here. "12" becomes 12, but non-numeric text
        // makes Integer.parseInt throw NumberFormatException before any request is sent.
        Call<ProfileModel> calls = apiService.Get_Profile(Integer.parseInt(Id));
        calls.enqueue(new Callback<ProfileModel>()
        {
            @Override
            public void onResponse(Call<ProfileModel> call, Response<ProfileModel> response) {
                if (response.body() != null)
                {
                    profileModel = response.body();
                    // Only name and email are copied from the response; the phone field keeps
                    // whatever it already holds.
                    username.setText(profileModel.getData().getUsername());
                    email.setText(profileModel.getData().getEmail());
                    ProgressDialogHelper.removeSimpleProgressDialog();
                }
                else
                {
                    ProgressDialogHelper.removeSimpleProgressDialog();
                    // A response without a body gets this literal message rather than a string
                    // resource.
                    Toast.makeText(ProfileActivity.this,"error hapen",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileModel> call, Throwable t) {
                ProgressDialogHelper.removeSimpleProgressDialog();
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(ProfileActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }
    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    private void update_Account()
    {
        // not logged in: there is no account to update
        if(helper.getUserId()==null)
        {
            Toast.makeText(ProfileActivity.this,getResources().getString(R.string.loginfirst),Toast.LENGTH_SHORT).show();
            return;
        }
        int id=Integer.parseInt(helper.getUserId());
        ProgressDialogHelper.showSimpleProgressDialog(ProfileActivity.this, false);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Fields are sent as typed with no emptiness check. The argument order is id, name, email,
        // phone.
        Call<EditModel> calls = apiService.Update_Profile(helper.getUserId(), createPartFromString(username.getText().toString())
                , createPartFromString(email.getText().toString()), createPartFromString(phone.getText().toString()));
        calls.enqueue(new Callback<EditModel>()
        {
            @Override
            public void onResponse(Call<EditModel> call, final Response<EditModel> response) {
                if (response.body() != null)
                {
                    editModel = response.body();
                    ProgressDialogHelper.removeSimpleProgressDialog();
                    // When the body's success flag is false, the dialog closes and no message is
                    // shown.
                    if(editModel.isSuccess())
                    {
                        Toast.makeText(ProfileActivity.this,getString(R.string.updated),Toast.LENGTH_LONG).show();
                    }

                }
                else
                {
                    ProgressDialogHelper.removeSimpleProgressDialog();
                    Toast.makeText(ProfileActivity.this,getString(R.string.error),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<EditModel> call, Throwable t)
            {
                ProgressDialogHelper.removeSimpleProgressDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ProfileActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }
    }
