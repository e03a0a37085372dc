/*
 * Retrofit API that fetches the settings as a SettingEntity, sending the given Authorization
 * header.
 */
package com.torsalix.bbinstant.core.settings;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface SettingService {
    @GET("kwik24/v2/app/settings")
    Single<SettingEntity> getSettings(@Header("Authorization") String auth);

}
