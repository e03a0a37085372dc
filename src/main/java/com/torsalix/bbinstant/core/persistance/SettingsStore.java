/*
 * Caches one SettingEntity in memory and keeps it as Gson JSON in shared preferences under
 * KEY_SETTINGS.
 */
package com.torsalix.bbinstant.core.persistance;

import com.torsalix.bbinstant.core.settings.SettingEntity;
import com.google.gson.Gson;

public class SettingsStore {
    private SettingEntity entity;
    private static SettingsStore store;
    public static final String KEY_SETTINGS = "BB_APP_SETTINGS";
    private Gson gson;

    private SettingsStore() {
        gson = new Gson();
    }

    public static SettingsStore get() {
        if (store == null) {
            store = new SettingsStore();
        }

        return store;
    }

    /**
     * After the first call, the cached object is returned without rereading preferences. When
     * nothing was stored, a new default SettingEntity is cached and returned, but it is not saved
     * until saveSettings is called.
     */
    public SettingEntity getSettings() {
        if (entity != null) {
            return entity;
        }

        this.entity = gson.fromJson(PreferenceStore.get().getDefaults(KEY_SETTINGS), SettingEntity.class);
        if (entity == null) this.entity = new SettingEntity();

        return this.entity;
    }

    public void saveSettings(SettingEntity settings) {
        this.entity = settings;
        PreferenceStore.get().setDefaults(KEY_SETTINGS, gson.toJson(settings));
    }
}
