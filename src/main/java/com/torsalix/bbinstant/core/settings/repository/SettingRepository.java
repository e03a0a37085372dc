/*
 * Loads the settings entity from the backend and authorises each request with the client token
 * held in AuthStore.
 */
package com.torsalix.bbinstant.core.settings.repository;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.settings.SettingEntity;
import com.torsalix.bbinstant.core.settings.SettingService;

import io.reactivex.Single;

/**
 * Fetches the app settings with the stored client token.
 */
public class SettingRepository {

    private SettingService service;

    public SettingRepository() {
        service = Cloud.get().bbinstant().create(SettingService.class);
    }

    public Single<SettingEntity> getSettings() {
        // The token is read on every call, not at construction, so a refreshed token is used.
        return service.getSettings("Bearer " + AuthStore.get().getClientToken());
    }
}
