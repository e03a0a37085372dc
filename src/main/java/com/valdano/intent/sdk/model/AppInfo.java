package com.valdano.intent.sdk.model;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.valdano.intent.sdk.core.StorageService;

/**
 * Provides all Data attribute and methods related to Installed App on Device
 */
public class AppInfo extends BaseModel {
    private static final String KEY_NAME = "appName";
    /**
     * Preference key rather than a JSON field. The last used package is kept in the storage
     * service under this key, so every AppInfo sees the same value.
     */
    private static final String KEY_LAST_USED_PACKAGE = "f2aa8191-1945-4b84-a511-6bdae6556280";
    private static final String KEY_PACKAGE_NAME = "packageName";
    private static final String KEY_LAST_USED = "lastUsed";

    /**
     * Sets App Package Name
     *
     * @param str Package Name
     */
    public final void setPackageName(String str) {
        put(KEY_PACKAGE_NAME, str);
        // The lastUsed entry is a snapshot taken when the package name is set. A later
        // markLastUsed call does not update it, so use isLastUsed for the current state.
        put(KEY_LAST_USED, getObjectFactory().get(StorageService.class).getString(KEY_LAST_USED_PACKAGE, "").equals(str));
    }

    /**
     * Tells If this App is Last Used App or not.
     * The package name of the last used application is stored under {@link AppInfo#KEY_LAST_USED_PACKAGE}.
     */
    public final boolean isLastUsed() {
        // Reads storage on every call, so it reflects markLastUsed from any instance.
        return getObjectFactory().get(StorageService.class).getString(KEY_LAST_USED_PACKAGE, "").equals(getPackageName());
    }

    /**
     * Marks that this this app is LastUsed App.
     */
    public final void markLastUsed() {
        getObjectFactory().get(StorageService.class).putString(KEY_LAST_USED_PACKAGE, getPackageName());
    }

    /**
     * Stores the given value under this app's package name; it is read back as the
     * class name of the launch intent.
     *
     * @param str value to store
     */
    public final void setAppName(@NonNull String str) {
        getObjectFactory().get(StorageService.class).putString(getPackageName(), str);
    }

    @SuppressWarnings("unused")
    /**
     * Gets AppName
     */
    public final String getAppName() {
        return (String) get(KEY_NAME);
    }

    /**
     * Gets App Package Name
     *
     * @return packageName String
     */
    public final String getPackageName() {
        return (String) get(KEY_PACKAGE_NAME);
    }

    /**
     * Creates Launch Intent for this App
     *
     * @return launchIntent Intent
     */
    public final Intent createLaunchIntent() {
        Intent intent = new Intent();
        // The class name is what setAppName stored under this package name. If setAppName was
        // never called, the intent targets the package's launcher activity instead.
        String className = getObjectFactory().get(StorageService.class).getString(getPackageName(), null);
        if (className != null) {
            intent.setClassName(getPackageName(), className);
        } else {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(getPackageName());
        }
        return intent;
    }
}
