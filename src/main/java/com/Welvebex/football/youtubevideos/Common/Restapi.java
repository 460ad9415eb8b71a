/*
 * Declares Retrofit calls: a GET of the whole list by action, a paged GET by action and page, and
 * a paged JSON POST. Each returns a Call that does nothing until the caller enqueues or executes
 * it.
 */
package com.Welvebex.football.youtubevideos.Common;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Restapi {
    @GET("whole_list.php?")
    Call<String> getAllList(@Query("action") String action);

    @GET("list.php?")
    Call<String> getDataFeed(@Query("action") String action, @Query("page") int page);

    @Headers("Content-Type: application/json")
    @POST("wapi.php")
    Call<ResponseBody> getDataFeed(@Body JsonObject body, @Query("page") int page);
}
