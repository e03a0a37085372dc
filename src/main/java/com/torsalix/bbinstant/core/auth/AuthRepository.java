/*
 * Requests client-credentials tokens with default scope from the auth service built on the Cloud
 * bbinstant Retrofit client, given an authorization header value.
 */
package com.torsalix.bbinstant.core.auth;

import com.torsalix.bbinstant.core.Cloud;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.Call;

public class AuthRepository{

    private AuthService service;

    public AuthRepository() {
        service = Cloud.get().bbinstant().create(AuthService.class);
    }

    /**
     * Returns an unexecuted Call, which the caller runs synchronously or enqueues; token sends the
     * same request as an RxJava Single.
     */
    public Call<AuthEntity> refresh(String authorization) {
        JsonObject bodyObj = new JsonObject();
        bodyObj.addProperty("grant_type", "client_credentials");
        bodyObj.addProperty("scope", "default");
        return service.refresh(authorization, "client_credentials", "default");
    }

    public Single<AuthEntity> token(String authorization) {
        JsonObject bodyObj = new JsonObject();
        bodyObj.addProperty("grant_type", "client_credentials");
        bodyObj.addProperty("scope", "default");
        return service.token(authorization, "client_credentials", "default");
    }
}
