/*
 * Registers a new account from four text fields. The click handler trims the inputs and calls
 * Register only when none is empty. Register posts them as multipart form parts; on a successful
 * reply it saves the returned user id and token in PreferenceHelpers and then opens
 * ProfileActivity, which reads that id to load the profile. A 422 status gets its own message, and
 * other failures get the generic error text.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavel.hossam.manahegapplication.Adapters.RegisterModel;
import com.jalsavel.hossam.manahegapplication.Helpers.ApiClient;
import com.jalsavel.hossam.manahegapplication.Helpers.ApiInterface;
import com.jalsavel.hossam.manahegapplication.Helpers.PreferenceHelpers;
import com.jalsavel.hossam.manahegapplication.Helpers.ProgressDialogHelper;
import com.jalsavel.hossam.manahegapplication.R;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignUpActivity extends AppCompatActivity
{

    EditText username,password,phone,email;
    TextView signup;
    /**
     * Last registration response received.
     */
    RegisterModel registerModel;
    private PreferenceHelpers helper;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        username=(EditText)findViewById(R.id.username);
        password=(EditText)findViewById(R.id.password);
        phone=(EditText)findViewById(R.id.phone);
        email=(EditText)findViewById(R.id.email);
        signup=(TextView) findViewById(R.id.signup);
        helper =new PreferenceHelpers(this);
        signup.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The trimmed values are what get sent, so leading and trailing spaces never reach
                // the server.
                String name=username.getText().toString().trim();
                String passwords=password.getText().toString().trim();
                String ema=email.getText().toString().trim();
                String number=phone.getText().toString().trim();
                // All four fields must be non-empty after trimming. A field holding only spaces
                // counts as empty and brings up the fill-info toast.
                if(!username.getText().toString().trim().isEmpty()&&!password.getText().toString().trim().isEmpty()
                        &&!email.getText().toString().trim().isEmpty() &&!phone.getText().toString().trim().isEmpty())
                { Register(name,passwords,ema,number); }
                else
                {
                    Toast.makeText(SignUpActivity.this,getString(R.string.fillinfo),Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    @NonNull
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }
    private void Register(String name, String passwords, String email, String number)
    {
        ProgressDialogHelper.showSimpleProgressDialog(this, false);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The argument order differs from the field order: name, password, phone, then email,
        // followed by three fixed form values.
        Call<RegisterModel> registerModelCall = apiService.Register(createPartFromString(name), createPartFromString(passwords),
                createPartFromString(number), createPartFromString(email), createPartFromString("2"),
                 createPartFromString("1"), createPartFromString("1"));
        registerModelCall.enqueue(new Callback<RegisterModel>()
        {
            @Override
            public void onResponse(Call<RegisterModel> call, final Response<RegisterModel> response)
            {
                if (response.body() != null)
                {
                    registerModel = response.body();
                    if (registerModel.isSuccess())
                    {
                        ProgressDialogHelper.removeSimpleProgressDialog();
                        // The id and token are stored before ProfileActivity starts, because its
                        // onCreate reads the user id from preferences to decide whether to load
                        // the profile.
                        helper.setUserId(String.valueOf(registerModel.getData().getId()));
                        helper.setToken(String.valueOf(registerModel.getData().getToken()));
                        startActivity(new Intent(SignUpActivity.this,ProfileActivity.class));
                        // Finishing removes the sign-up screen, so pressing back on the profile
                        // does not return here.
                        finish();
                    }
                    else
                    {
                        ProgressDialogHelper.removeSimpleProgressDialog();
                        Toast.makeText(SignUpActivity.this,getString(R.string.error),Toast.LENGTH_SHORT).show();
                    }


                }
                else {
                    // With no body, the HTTP status picks the message: 422 shows the dedicated
                    // string, and any other status shows the generic error.
                    if(response.code()==422)
                    {
                        ProgressDialogHelper.removeSimpleProgressDialog();
                        Toast.makeText(SignUpActivity.this,getString(R.string.aleadytoen),Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        ProgressDialogHelper.removeSimpleProgressDialog();
                        Toast.makeText(SignUpActivity.this,getString(R.string.error),Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<RegisterModel> call, Throwable t) {
                // Network failures also get the generic error; there is no separate connection
                // message here as there is in AllVideosActivity.
                ProgressDialogHelper.removeSimpleProgressDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SignUpActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
    }

}
