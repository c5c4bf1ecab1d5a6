/*
 * Two Retrofit GET calls that take their whole address per call through @Url and return the raw
 * response body.
 */
package com.melvovio.cricllive.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {
   @GET
    Call<ResponseBody> AllLiveMatches(@Url String url);
    @GET
    Call<ResponseBody> fullMatchDetail(@Url String url);
}
