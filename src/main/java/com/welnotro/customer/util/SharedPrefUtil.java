/*
 * Wraps one SharedPreferences file, PREFS_NAME, which AppUtils.getConfig also opens directly for
 * "config". Every getter and putBoolean reads the static prefs field, so init must run first.
 */
package com.welnotro.customer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (one preferences file), opened once by MainApplication.
 */
public class SharedPrefUtil {

    public static final String PREFS_NAME = "welnotro_prefs";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * The overloads without a default return 0L for getLong and false for getBoolean when the key
     * is absent.
     */
    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs.edit().putBoolean(key, value).apply();
    }
}
