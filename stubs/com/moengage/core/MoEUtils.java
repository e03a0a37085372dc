/*
 * Stand-in for the MoEngage SDK's MoEUtils (MoEngage is not served).
 */
package com.moengage.core;

import android.os.Build;

public class MoEUtils {

    public static String deviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isXiaomiDevice(String manufacturer) {
        return "xiaomi".equalsIgnoreCase(manufacturer);
    }
}
