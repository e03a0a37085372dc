/*
 * String preferences in a private SharedPreferences file that each subclass names. init opens the
 * file through ObjectFactory's static application context, so that context must be set, as
 * PhonePe.init does, and a concrete subclass must be built through ObjectFactory.get before any
 * read or write.
 */
package com.valdano.intent.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Key-value strings kept in the shared preferences file that getPreferenceName names. */
public abstract class PreferenceStore2 implements ObjectFactoryInitializable {
    private SharedPreferences preferences;

    public abstract String getPreferenceName();

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
        preferences = ObjectFactory.getAppContext().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    @Override
    public boolean isCachingAllowed() {
        return false;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later getString already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    protected void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
