/*
 * Retrofit contract whose one call posts a JSON body to a path chosen by the caller, with an
 * Authorization header, and yields the raw response as an RxJava Single.
 */
package com.torsalix.bbinstant.ui.feedback.repository;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FeedbackService {

    @POST
    Single<Response<String>> postFeedback(@Url String path, @Header("Authorization") String auth, @Body JsonObject object);
}
