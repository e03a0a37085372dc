/*
 * Keeps the SDK's logging switch and two log levels in a private SharedPreferences file. init
 * opens that file from the factory's application context, so init must run before any other
 * method. load copies the settings from a JSON object, and isSourceLoggingEnabled reads the switch
 * back, giving false until one is stored.
 */
package com.valdano.intent.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactoryInitializable;

import org.json.JSONObject;

/** The SDK's logging settings, kept in preferences; load takes them from a merchant response. */
public class SdkConfig implements ObjectFactoryInitializable {
    public static final String KEY_LOGGING_ENABLED = "loggingEnabled";
    public static final String KEY_LOG_LEVEL = "logLevel";
    public static final String KEY_SOURCE_LOG_LEVEL = "sourceLogLevel";
    /**
     * Levels rise with severity, from 1 for debug to 4 for error.
     */
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;

    public SharedPreferences preferences;

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
        preferences = ObjectFactory.getAppContext().getSharedPreferences("valdano_sdk_config", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isCachingAllowed() {
        return true;
    }

    public boolean isSourceLoggingEnabled() {
        return preferences.getBoolean(KEY_LOGGING_ENABLED, false);
    }

    /** Stores whichever of the three settings the given JSON holds. */
    public void load(JSONObject json) {
        SharedPreferences.Editor editor = preferences.edit();
        // Only keys present in the JSON are written, so a partial response leaves the other stored
        // settings as they were.
        if (json.has(KEY_LOGGING_ENABLED)) {
            editor.putBoolean(KEY_LOGGING_ENABLED, json.optBoolean(KEY_LOGGING_ENABLED));
        }
        if (json.has(KEY_LOG_LEVEL)) {
            // If the value cannot be read as an int, optInt falls back to LEVEL_ERROR, which is 4.
            editor.putInt(KEY_LOG_LEVEL, json.optInt(KEY_LOG_LEVEL, LEVEL_ERROR));
        }
        if (json.has(KEY_SOURCE_LOG_LEVEL)) {
            editor.putInt(KEY_SOURCE_LOG_LEVEL, json.optInt(KEY_SOURCE_LOG_LEVEL, LEVEL_ERROR));
        }
        // apply writes to disk asynchronously, but the in-memory preferences show the new values
        // at once.
        editor.apply();
    }
}
