/*
 * Stand-in for the MoEngage SDK's Logger (MoEngage is not served): writes to android.util.Log.
 */
package com.moengage.core;

import android.content.Context;
import android.util.Log;

/**
 * Verbose logs need level 5 or more and debug logs 4 or more (default 2); errors always log.
 */
public class Logger {

    private static final String TAG = "MoEngage";
    private static int level = 2;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void setLogStatus(boolean status) {
    }

    public static void enableDebugLog(Context context) {
    }

    public static void v(String msg) {
        if (level >= 5) Log.v(TAG, msg);
    }

    public static void d(String msg) {
        if (level >= 4) Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void f(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
