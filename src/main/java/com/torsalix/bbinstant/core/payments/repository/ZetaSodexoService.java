/*
 * Retrofit calls for a card payment flow: registration and debit each POST a JSON body and get a
 * payload back, while OTP verification and transaction acknowledgement are PUTs with no body.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.google.gson.JsonObject;

import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface ZetaSodexoService {
    /**
     * The caller passes the full URL and the whole Authorization value; Response<String> lets the
     * subscriber read non-2xx status codes.
     */
    @POST
    Single<Response<String>> getPayloadForRegistration(@Url String endpoint, @Header("Authorization") String token, @Body JsonObject object);

    @PUT
    Single<Response<String>> verifyOtp(@Url String endpoint, @Header("Authorization") String token);

    @POST
    Single<Response<String>> getDebitPayload(@Url String endpoint, @Header("Authorization") String token, @Body JsonObject object);

    @PUT
    Single<Response<String>> ackTransaction(@Url String endpoint, @Header("Authorization") String token);
}
