/*
 * Stand-in for the in-house log viewer module (com.example.logcatviewer, not served): an overlay
 * that shows the app's log. Only the members the app calls; it keeps whether the viewer runs.
 */
package com.example.logcatviewer;

import android.app.Activity;

public class LogcatViewerUtil {

    /** Request code of the overlay-permission screen. */
    public static final int APP_OVERLAY_PERMISSION_REQUEST = 1010;

    private static boolean running;

    public static void startLogcatViewer(Activity activity, boolean showNow) {
        running = true;
    }

    public static void stopLogcatViewer(Activity activity, boolean showNow) {
        running = false;
    }

    /** Called when the overlay permission answer comes back: starts the viewer. */
    public static void logcatViewerRequestHandler(Activity activity, boolean showNow) {
        running = true;
    }
}
