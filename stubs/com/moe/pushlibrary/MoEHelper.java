/*
 * Stand-in for the MoEngage SDK's MoEHelper (MoEngage is not served): a plain analytics stand-in that
 * keeps the user attributes it is given in memory and sends nothing.
 */
package com.moe.pushlibrary;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps user attributes in one process-wide in-memory map under fixed keys, and getUserAttributes
 * returns that same map; the integration and flush methods do nothing.
 */
public class MoEHelper {

    private static MoEHelper instance;
    private final Map<String, Object> attributes = new HashMap<>();

    private MoEHelper() {
    }

    public static synchronized MoEHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MoEHelper();
        }
        return instance;
    }

    public Map<String, Object> getUserAttributes() {
        return attributes;
    }

    public void setUniqueId(String uniqueId) {
        attributes.put("USER_ATTRIBUTE_UNIQUE_ID", uniqueId);
    }

    public void setUserAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setFirstName(String firstName) {
        attributes.put("USER_ATTRIBUTE_USER_FIRST_NAME", firstName);
    }

    public void setLastName(String lastName) {
        attributes.put("USER_ATTRIBUTE_USER_LAST_NAME", lastName);
    }

    public void setNumber(String number) {
        attributes.put("USER_ATTRIBUTE_USER_MOBILE", number);
    }

    public void setExistingUser(boolean existing) {
        attributes.put("INSTALL_OR_UPDATE", existing ? "update" : "install");
    }

    public void autoIntegrate(Application application) {
    }

    public void setFlushInterval(long interval) {
    }

    public void setPeriodicFlushState(boolean enabled) {
    }
}
