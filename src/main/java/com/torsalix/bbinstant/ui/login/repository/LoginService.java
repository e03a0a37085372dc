/*
 * Declares the Retrofit registration endpoint: a POST to auth/v2/users that sends an Authorization
 * header and a JSON body and emits one UserEntity.
 */
package com.torsalix.bbinstant.ui.login.repository;

import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginService {

    @POST("auth/v2/users")
    Single<UserEntity> registerUser(@Header("Authorization") String xApiKey, @Body JsonObject phoneNo);


}
