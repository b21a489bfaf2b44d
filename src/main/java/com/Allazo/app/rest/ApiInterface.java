/*
 * Declares two Retrofit GET calls whose paths resolve against the base URL given when Retrofit is
 * built.
 */
package com.Allazo.app.rest;

import com.Allazo.app.models.ResAppUpdate;
import com.Allazo.app.models.ResGetUserAgents;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    @GET("AppUpdate.php?")
    Call<ResAppUpdate> getAppUpdate();

    @GET("userAgents.php?")
    Call<ResGetUserAgents> getUserAgents();

}
