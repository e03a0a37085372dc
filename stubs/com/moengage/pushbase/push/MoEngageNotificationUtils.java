/*
 * Stand-in for the MoEngage SDK's MoEngageNotificationUtils (MoEngage is not served).
 */
package com.moengage.pushbase.push;

import java.util.Map;

public class MoEngageNotificationUtils {

    /** A payload is MoEngage's when it says so in its "push_from" field. */
    public static boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && "moengage".equals(payload.get("push_from"));
    }
}
