/*
 * Signs the user in: it trims the two fields and refuses to call the server unless both are
 * filled. Login posts them as form parts and waits behind a progress dialog. A successful answer
 * stores the user's id and token through PreferenceHelpers and finishes. Any other answer or a
 * failed request shows the same error message. A separate button opens SignUpActivity on top of
 * this screen.
 */
package com.jalsavel.hossam.manahegapplication.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsavel.hossam.manahegapplication.Helpers.ApiClient;
import com.jalsavel.hossam.manahegapplication.Helpers.ApiInterface;
import com.jalsavel.hossam.manahegapplication.Helpers.PreferenceHelpers;
import com.jalsavel.hossam.manahegapplication.Helpers.ProgressDialogHelper;
import com.jalsavel.hossam.manahegapplication.Models.LoginModel;
import com.jalsavel.hossam.manahegapplication.R;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Log-in screen. On success it stores the user's id and token and returns; it also leads to
 * SignUpActivity.
 */
public class LoginActivity extends AppCompatActivity
{
    EditText username,password;
    private PreferenceHelpers helper;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        username=(EditText)findViewById(R.id.username);
        password=(EditText)findViewById(R.id.password);
        // Stores the id and token for other screens after a successful login.
        helper =new PreferenceHelpers(this);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Trimming means a field of only spaces counts as empty.
                String name=username.getText().toString().trim();
                String passwords=password.getText().toString().trim();
                // Login is called only when both trimmed fields have text; otherwise a fill-in
                // message shows and no request is made.
                if(!name.isEmpty()&&!passwords.isEmpty())
                { Login(name,passwords); }
                else
                {
                    Toast.makeText(LoginActivity.this,getString(R.string.fillinfo),Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.gotosignup).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The log-in screen stays beneath the sign-up screen, so pressing back returns
                // here.
                startActivity(new Intent(LoginActivity.this,SignUpActivity.class));
            }
        });
    }

    private void Login(String name, String passwords)
    {
        // The dialog is not cancellable, so the user cannot act again until the answer or the
        // failure closes it.
        ProgressDialogHelper.showSimpleProgressDialog(this, false);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Each value goes as a form-data text part, matching the multipart Login call in
        // ApiInterface.
        Call<LoginModel> loginModelCall = apiService.Login(RequestBody.create(MultipartBody.FORM, name),
                RequestBody.create(MultipartBody.FORM, passwords));
        loginModelCall.enqueue(new Callback<LoginModel>()
        {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response)
            {
                ProgressDialogHelper.removeSimpleProgressDialog();
                // A refused pair answers 401, which leaves the body null.
                if (response.body() != null && response.body().isSuccess())
                {
                    // Both values are turned into strings for PreferenceHelpers; the id is an int
                    // in the model.
                    helper.setUserId(String.valueOf(response.body().getData().getId()));
                    helper.setToken(String.valueOf(response.body().getData().getToken()));
                    // Finishing returns to the screen that started the log-in.
                    finish();
                }
                else
                {
                    Toast.makeText(LoginActivity.this,getString(R.string.error),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                // A network failure shows the same message as a refused log-in.
                ProgressDialogHelper.removeSimpleProgressDialog();
                Toast.makeText(LoginActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
