/*
 * Stands in for the CleverTap push: pushUserEvents only writes the event and its properties to the
 * debug log. The nested classes return the fixed event and property name strings that callers pass
 * in.
 */
package com.welnotro.customer.util;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

/**
 * The app's CleverTap wrapper: event and property names, and the push. The CleverTap service is
 * not part of this build: events are logged only.
 */
public class CleverTapEvent {

    /**
     * The map is concatenated through its toString, so a null properties map logs as "null";
     * activity is unused.
     */
    public static void pushUserEvents(String event, HashMap<String, Object> properties, Activity activity) {
        Log.d("CleverTapEvent", event + " " + properties);
    }

    public static class EventNames {
        public static String getVendor_click() {
            return "vendor_click";
        }

        public static String getBookmark_add() {
            return "bookmark_add";
        }

        public static String getNav_item_click() {
            return "nav_item_click";
        }
    }

    public static class PropertiesNames {
        public static String getSource() {
            return "source";
        }

        public static String getUserId() {
            return "user_id";
        }

        public static String getNav_item_name() {
            return "nav_item_name";
        }

        public static String getVendor_id() {
            return "vendor_id";
        }

        public static String getMenu_item_id() {
            return "menu_item_id";
        }

        /**
         * This getter and is_trending lack the get prefix the others use, so callers must use
         * these exact names.
         */
        public static String is_bookmarked() {
            return "is_bookmarked";
        }

        public static String is_trending() {
            return "is_trending";
        }
    }
}
