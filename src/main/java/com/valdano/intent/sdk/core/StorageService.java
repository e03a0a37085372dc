/*
 * Thin key-value wrapper over PreferenceStore2. Each string it gets, puts or removes lives in the
 * store that getPreferenceName names.
 */
package com.valdano.intent.sdk.core;

/** The SDK's own persistent storage. */
public class StorageService extends PreferenceStore2 {
    @Override
    public String getPreferenceName() {
        return "valdano_sdk_storage";
    }

    public String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void remove(String key) {
        removeKey(key);
    }
}
