/*
 * Retrofit interface for the Kwik24 credit wallet endpoints; callers supply the relative path via
 * @Url and the full Authorization header value. Every method returns the raw Response<String>,
 * which leaves status checks and body parsing to Kwik24Repository.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface Kwik24Service {
    @POST
    Single<Response<String>> addMoney(@Url String endpoint, @Header("Authorization") String token, @Body JsonObject object);

    @PUT
    Single<Response<String>> enableWallet(@Url String endpoint, @Header("Authorization") String token);

    @PUT
    Single<Response<String>> sendAmtTranxStatus(@Url String endpoint, @Header("Authorization") String token, @Body JsonObject object);

    @GET
    Single<Response<String>> getWalletHistory(@Url String endpoint, @Header("Authorization") String token);
}
