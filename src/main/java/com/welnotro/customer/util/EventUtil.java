package com.welnotro.customer.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's Facebook-events wrapper. That service is not part of this build: events are logged
 * only.
 */
public class EventUtil {

    public static void FbEventLog(Context context, String event, String screen) {
        Log.d("EventUtil", event + " " + screen);
    }

    public static void FbEventLog(Context context, String event, Bundle params) {
        Log.d("EventUtil", event + " " + params);
    }

    public static void logBaseEvent(Context context, String event) {
        Log.d("EventUtil", event);
    }
}
