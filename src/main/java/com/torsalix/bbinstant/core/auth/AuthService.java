/*
 * Declares two calls to the same form-encoded token endpoint, which differ only in how the result
 * is returned.
 */
package com.torsalix.bbinstant.core.auth;

import io.reactivex.Single;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * OAuth client-credentials token endpoint; the Authorization header carries "Basic
 * base64(clientId:clientSecret)".
 */
public interface AuthService {
    /**
     * The Call form lets the caller send the request synchronously with execute().
     */
    @FormUrlEncoded
    @POST("auth/v2/oauth/token")
    Call<AuthEntity> refresh(@Header("Authorization") String authorization, @Field("grant_type") String grantType,
                             @Field("scope") String scope);

    /**
     * The Single form sends the request once the Single is subscribed.
     */
    @FormUrlEncoded
    @POST("auth/v2/oauth/token")
    Single<AuthEntity> token(@Header("Authorization") String authorization, @Field("grant_type") String grantType,
                             @Field("scope") String scope);
}
