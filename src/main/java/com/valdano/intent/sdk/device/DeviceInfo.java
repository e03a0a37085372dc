/*
 * Supplies device and app facts: static build values, a device ID fetched through DeviceIdProvider
 * and handed to a listener, and the app version, package name and app ID read from the package
 * manager. init must run before requestDeviceId, because init is the only place the provider is
 * set. The context comes from ObjectFactory and is fetched again lazily if it is still null. Every
 * package manager lookup swallows any exception and returns a default value instead.
 */
package com.valdano.intent.sdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valdano.intent.sdk.contracts.iDeviceIdListener;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactoryInitializable;

public class DeviceInfo implements ObjectFactoryInitializable {
    ObjectFactory sdk;
    private DeviceIdProvider provider;
    private Context context;

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /***
     *
     * Removes '-' from deviceId and upper-cases it when it is longer than 35 characters,
     * then trims the length to 35 or lesser.
     *
     * @param deviceId deviceId provided by DeviceIdProvider
     *
     * @return normalizedDeviceId, non null only if deviceId provided is non null
     */
    public static String normalizeDeviceId(String deviceId) {
        if (deviceId == null) {
            return null;
        }

        // IDs of 35 characters or fewer keep their dashes and case. For example, a 36-character
        // dashed UUID loses its four dashes and becomes 32 upper-case characters, which substring
        // then leaves whole.
        if (deviceId.length() > 35) {
            deviceId = deviceId.replaceAll("-", "").toUpperCase();
        }

        // An ID still longer than 35 characters after dash removal is cut to its first 35
        // characters.
        return deviceId.substring(0, Math.min(35, deviceId.length()));
    }

    protected final Context getContext() {
        if (context == null) {
            context = ObjectFactory.getAppContext();
        }
        return context;
    }

    public final void requestDeviceId(iDeviceIdListener deviceIdListener) {
        // provider is set only in init, so this needs init to have run first.
        provider.getDeviceId(getContext(), deviceIdListener);
    }

    public final String getAppVersionName() {
        // Returned unchanged when the lookup throws, for example when the package is not found.
        String version = "unknown";
        try {
            version = getContext().getPackageManager()
                .getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (Exception ignore) {
        }

        return version;
    }

    public final void requestNormalizedDeviceId(final iDeviceIdListener callback) {
        requestDeviceId(new iDeviceIdListener() {
            @Override
            public final void onDeviceIdAvailable(String deviceId) {
                if (callback != null) {
                    // The ID is normalized before it is forwarded; with a null callback the result
                    // is dropped.
                    callback.onDeviceIdAvailable(normalizeDeviceId(deviceId));
                }
            }
        });
    }

    public final String getPackageName() {
        String result = "";
        try {
            result = getContext().getPackageManager()
                .getPackageInfo(getContext().getPackageName(), 0).packageName;
        } catch (Exception e) {
        }

        return result;
    }

    public final String getAppId() {
        // The empty default stays only when metadata is absent or the lookup throws. When metadata
        // exists but lacks the key, Bundle.getString returns null.
        String appId = "";
        try {
            ApplicationInfo ai = getContext().getPackageManager()
                .getApplicationInfo(getContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null != ai && null != ai.metaData) {
                appId = ai.metaData.getString("com.valdano.android.sdk.AppId");
            }
        } catch (Exception e) {
        }
        return appId;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void init(ObjectFactory sdk, ObjectFactory.ParamMap manager) {
        // Caches the app context and resolves the ID provider from the factory.
        this.context = ObjectFactory.getAppContext();
        this.provider = sdk.get(DeviceIdProvider.class);
        this.sdk = sdk;
    }

    @Override
    public boolean isCachingAllowed() {
        return true;
    }

}
