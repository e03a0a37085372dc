/*
 * Retrofit interface behind PaymentRepository; each call takes its relative path via @Url and an
 * Authorization header. The balance calls also send an X-SIMPL header with the fingerprint string
 * and get back a parsed PaymentEntity. setDefaultPayment and unlink return the raw Response so the
 * caller can check the status.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.payments.entity.AvailableTypes;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface PaymentService {
    @GET
    Single<AvailableTypes> availableTypes(@Url String endpoint, @Header("Authorization") String token);

    @PUT
    Single<Response<String>> setDefaultPayment(@Url String endpoint, @Header("Authorization") String token);

    @DELETE
    Single<Response<String>> unlink(@Url String endpoint, @Header("Authorization") String token);

    @GET
    Single<PaymentEntity> syncBalanceType(@Url String endpoint, @Header("Authorization") String token, @Header("X-SIMPL") String fCode);

    @GET
    Single<PaymentEntity> syncBalanceDetails(@Url String endpoint, @Header("Authorization") String token,
                                             @Header("X-SIMPL") String fCode);

}
