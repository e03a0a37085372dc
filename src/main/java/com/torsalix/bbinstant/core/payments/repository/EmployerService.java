/*
 * Retrofit interface for the employer wallet API. Every method takes the full relative path
 * through @Url and the Authorization header value, so callers build both. The OTP calls return the
 * raw Response so callers can inspect its status.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.payments.entity.Employer;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface EmployerService {
    @GET
    Single<List<Employer.List>> employerList(@Url String endpoint, @Header("Authorization") String token);

    @POST
    Single<Response<String>> requestOtp(@Url String endpoint, @Header("Authorization") String token, @Body JsonObject object);

    @PUT
    Single<Response<String>> verifyOtp(@Url String endpoint, @Header("Authorization") String token);
}
