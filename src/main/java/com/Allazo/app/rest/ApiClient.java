package com.Allazo.app.rest;

import android.os.Handler;
import android.os.Looper;

import com.Allazo.app.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * System property that points the client at another server, such as one on this machine.
     */
    public static final String BASE_URL_PROPERTY = "allazo.api.baseUrl";

    /**
     * A new client is built on every call, so a BASE_URL_PROPERTY set before the call takes
     * effect. BuildConfig.BaseUrl applies when the property is unset. Retrofit needs the base URL
     * to end in '/'.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BuildConfig.BaseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                // Responses come on the main thread, where the activity updates its views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
