/*
 * Declares the Retrofit calls for machine data. Every method except the offline check takes a full
 * relative URL through @Url and the Authorization header from the caller. Calls that return
 * Response<String> let callers inspect the status code as well as the raw body.
 */
package com.torsalix.bbinstant.core.machine;

import com.torsalix.bbinstant.core.machine.entity.MachineTrays;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface MachineService {
    @GET
    Single<Response<String>> getMachineStatus(@Url String url, @Header("Authorization") String authHeader);

    @GET
    Call<String> getMachineStatusCall(@Url String url, @Header("Authorization") String authHeader);

    @GET
    Single<MachineTrays> getProducts(@Url String url, @Header("Authorization") String authHeader);

    @PUT
    Single<Response<String>> preFlight(@Url String url, @Header("Authorization") String authHeader);

    /**
     * The path is fixed in the annotation and this is the only call without an Authorization
     * header.
     */
    @GET("kwik24/v2/checkOffline")
    Single<Response<String>> getLocalMachineStatus();
}
