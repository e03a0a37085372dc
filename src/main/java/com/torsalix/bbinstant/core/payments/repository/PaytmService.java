/*
 * An OTP request, an OTP verification, adding money and acknowledging a transaction, each sent to
 * a URL and Authorization header supplied by the caller.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.google.gson.JsonObject;
import com.torsalix.bbinstant.core.payments.model.PaytmPayload;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface PaytmService {
    @POST
    Single<Response<String>> requestOtp(@Url String endpoint, @Header("Authorization") String token, @Body JsonObject object);

    @PUT
    Single<Response<String>> verifyOtp(@Url String endpoint, @Header("Authorization") String token);

    /**
     * Gson parses the reply into a PaytmPayload, and unlike the Response-wrapped calls, a reply
     * that is not 2xx fails the Single.
     */
    @POST
    Single<PaytmPayload> addMoney(@Url String endpoint, @Header("Authorization") String token, @Body JsonObject object);

    /**
     * ResponseBody leaves the reply unparsed, and the subscriber should close it.
     */
    @PUT
    Single<ResponseBody> acknowledgeTransaction(@Url String endpoint, @Header("Authorization") String token, @Body JsonObject object);
}
