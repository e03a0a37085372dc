/*
 * Stand-in for the MoEngage SDK's ConfigurationProvider (MoEngage is not served): keeps the settings
 * that MoEngage.initialise hands it, by the SDK's own member names, in memory.
 */
package com.moengage.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds each setting in one process-wide in-memory map under a fixed key, whatever Context is
 * passed. get returns the stored object or null, and y and a remove a key. The three opt-out
 * queries are true only for a stored Boolean.TRUE, so unset keys read false; isInAppOptedOut reads
 * the key b(boolean) sets, not a(ArrayList)'s.
 */
public class ConfigurationProvider {

    public static boolean b;
    private static ConfigurationProvider instance;
    private final Map<String, Object> values = new HashMap<>();

    public static synchronized ConfigurationProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigurationProvider();
        }
        return instance;
    }

    private boolean flag(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void e(String appId) { values.put("appId", appId); }
    public void e(int notificationType) { values.put("notificationType", notificationType); }
    public void c(int largeIcon) { values.put("largeIcon", largeIcon); }
    public void f(int smallIcon) { values.put("smallIcon", smallIcon); }
    public void f(String baiduKey) { values.put("baiduKey", baiduKey); }
    public void i(String senderId) { values.put("senderId", senderId); }
    public void d(int color) { values.put("color", color); }
    public void y() { values.remove("color"); }
    public void h(String tone) { values.put("tone", tone); }
    public void a(ArrayList<String> inAppOptOut) { values.put("inAppOptOut", inAppOptOut); }
    public void b(ArrayList<String> trackingOptOut) { values.put("trackingOptOut", trackingOptOut); }
    public void a(boolean dataTrackingOptOut) { values.put("dataTrackingOptOut", dataTrackingOptOut); }
    public void b(boolean inAppOptOut) { values.put("inAppOptedOut", inAppOptOut); }
    public void c(boolean largeIconOptOut) { values.put("largeIconOptOut", largeIconOptOut); }
    public void d(boolean pushOptOut) { values.put("pushOptedOut", pushOptOut); }
    public void j(boolean backgroundSync) { values.put("backgroundSync", backgroundSync); }
    public void k(boolean realTimeSync) { values.put("realTimeSync", realTimeSync); }
    public void m(boolean instantApp) { values.put("instantApp", instantApp); }
    public void n(boolean locationServices) { values.put("locationServices", locationServices); }
    public void s(boolean pushRegistration) { values.put("pushRegistration", pushRegistration); }
    public void a() { values.remove("pushToken"); }
    public void setNavBarOptOut(boolean optOut) { values.put("navBarOptOut", optOut); }
    public void setDataRegion(int region) { values.put("dataRegion", region); }
    public void optOutOfAdIdCollection(boolean optOut) { values.put("adIdOptOut", optOut); }
    public void optOutOfAndroidIdCollection(boolean optOut) { values.put("androidIdOptOut", optOut); }
    public void optOutOfTrackLocation(boolean optOut) { values.put("locationOptOut", optOut); }
    public void optOutOfSetGeoFence(boolean optOut) { values.put("geoFenceOptOut", optOut); }
    public void optOutOfOperatorNameCollection(boolean optOut) { values.put("operatorOptOut", optOut); }
    public void optOutOfDeviceAttributesCollection(boolean optOut) { values.put("deviceAttributesOptOut", optOut); }

    public boolean isDataTrackingOptedOut() { return flag("dataTrackingOptOut"); }
    public boolean isInAppOptedOut() { return flag("inAppOptedOut"); }
    public boolean isPushNotificationOptedOut() { return flag("pushOptedOut"); }
}
