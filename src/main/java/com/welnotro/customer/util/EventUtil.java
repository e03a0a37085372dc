package com.welnotro.customer.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.welnotro.customer.model.AppEvent;
import com.welnotro.customer.model.HbEvent;

/**
 * The app's Facebook/Firebase event logging. The analytics services are not part of this build,
 * so events are written to the log.
 */
public class EventUtil {

    public static void FbEventLog(Context context, String event, String value) {
        Log.d("EventUtil", event + " " + value);
    }

    public static void FbEventLog(Context context, String event, Bundle params) {
        Log.d("EventUtil", event + " " + params);
    }

    public static void logBaseEvent(Context context, String event) {
        Log.d("EventUtil", event);
    }

    /** Adds the cafe kiosk's data to a vendor event; the company app (this build) has none. */
    public static void updateCafeEventData(Activity activity, AppEvent event, HbEvent hbEvent) {
    }
}
