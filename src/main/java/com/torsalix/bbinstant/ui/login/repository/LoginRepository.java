/*
 * Builds a LoginService once from the shared Cloud client's bbinstant instance and passes each
 * registration call through unchanged, returning the service's single-result RxJava stream.
 */
package com.torsalix.bbinstant.ui.login.repository;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;
import com.google.gson.JsonObject;

import io.reactivex.Single;

public class LoginRepository {

    private LoginService service;

    public LoginRepository(){
        service = Cloud.get().bbinstant().create(LoginService.class);
    }

    public Single<UserEntity> registerUser(String auth,JsonObject phone){
        return service.registerUser(auth,phone);

    }

}
