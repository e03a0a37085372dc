/*
 * Stand-in for the MoEngage SDK's ConfigurationCache (MoEngage is not served): keeps what it is given.
 */
package com.moengage.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores each setting in an in-memory map under a fixed key, with no getter to read them back.
 */
public class ConfigurationCache {

    private static ConfigurationCache instance;
    private final Map<String, Object> values = new HashMap<>();

    public static synchronized ConfigurationCache getInstance() {
        if (instance == null) {
            instance = new ConfigurationCache();
        }
        return instance;
    }

    public void setBackStackOptOut(boolean optOut) { values.put("backStackOptOut", optOut); }
    public void setExtrasOptOut(boolean optOut) { values.put("extrasOptOut", optOut); }
    public void a(boolean baiduPush) { values.put("baiduPush", baiduPush); }
    public void b(boolean miPush) { values.put("miPush", miPush); }
    public void a(String miAppId) { values.put("miAppId", miAppId); }
    public void b(String miAppKey) { values.put("miAppKey", miAppKey); }
    public void setPushService(String service) { values.put("pushService", service); }
    public void setDefaultInAppOptOut(boolean optOut) { values.put("defaultInAppOptOut", optOut); }
}
