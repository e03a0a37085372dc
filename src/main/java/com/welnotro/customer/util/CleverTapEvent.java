package com.welnotro.customer.util;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

/**
 * The app's CleverTap analytics wrapper: event and property names, and the push of an event. The
 * analytics service is not part of this build, so events are written to the log.
 */
public class CleverTapEvent {

    public static void pushUserEvents(String eventName, HashMap<String, Object> properties, Activity activity) {
        Log.d("CleverTapEvent", eventName + " " + properties);
    }

    public static class PropertiesNames {
        public static String getSource() {
            return "Source";
        }

        public static String getNav_item_name() {
            return "Nav Item Name";
        }

        public static String getUserId() {
            return "User Id";
        }
    }

    public static class EventNames {
        public static String getNav_item_click() {
            return "Nav Item Click";
        }
    }
}
