/*
 * Wraps the application's default SharedPreferences with typed reads and writes by key, and serves
 * as the single backing file for the other stores here. The Context is taken from App on the first
 * call to get(). Each method fetches the preferences again rather than holding them. Writes go
 * through apply(), which updates the in-memory values at once and saves to disk in the background.
 */
package com.torsalix.bbinstant.core.persistance;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torsalix.bbinstant.App;

import java.util.Set;

public class PreferenceStore {

    private static PreferenceStore store;
    private Context context;

    private PreferenceStore() {
        context = App.get().getApplicationContext();
    }

    public static PreferenceStore get() {
        if (store == null)
            store = new PreferenceStore();
        return store;
    }

    /**
     * Clears every key in the default preferences file, which drops the data of every store built
     * on this class.
     */
    public void clearPreferences(String sharedPreferencesName) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * An absent key reads as null here and in getDefaultsArray, as false in getDefaultsBoolean,
     * and as Integer.MIN_VALUE in getIntDefaults. Reading a key that was stored under a different
     * type throws ClassCastException.
     */
    public String getDefaults(final String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(key, null);
    }

    public String getDefaults(final String key, String defaultValue) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(key, defaultValue);
    }

    public Set<String> getDefaultsArray(final String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getStringSet(key, null);
    }

    public Boolean getDefaultsBoolean(final String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean(key, false);
    }

    public int getIntDefaults(final String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getInt(key, Integer.MIN_VALUE);
    }

    public void setDefaults(String key, int value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A null value removes the key, so later reads fall back to their defaults.
     */
    public void setDefaults(String key, String value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setDefaultsArray(String key, Set<String> value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public void setDefaultsBoolean(String key, boolean value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
