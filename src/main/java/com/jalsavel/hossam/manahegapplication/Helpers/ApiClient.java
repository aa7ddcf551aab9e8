package com.jalsavel.hossam.manahegapplication.Helpers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance of the app on the content server's base URL.
 */
public class ApiClient {
    public static final String BASE_URL = "http://content.example/library/";
    private static Retrofit retrofit;

    /**
     * Callbacks run on the main thread, as the activities expect: Retrofit only does this by
     * itself where it recognises the Android VM.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
