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

    public static void FbEventLog(Context context, String eventName, String value) {
        Log.d("EventUtil", eventName + " " + value);
    }

    public static void FbEventLog(Context context, String eventName, Bundle params) {
        Log.d("EventUtil", eventName + " " + params);
    }

    /** Adds the cafe kiosk's data to a vendor event; the company app (this build) has none. */
    public static void updateCafeEventData(Activity activity, AppEvent event, HbEvent hbEvent) {
    }
}
