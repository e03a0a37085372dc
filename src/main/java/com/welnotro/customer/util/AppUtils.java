package com.welnotro.customer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welnotro.customer.config.Config;
import com.welnotro.customer.order.activity.GlobalActivity;

public class AppUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The stored company config ("config" in the app's preferences), or the defaults. */
    public static Config getConfig(Context context) {
        String json = context.getSharedPreferences(SharedPrefUtil.PREFS_NAME, Context.MODE_PRIVATE).getString("config", null);
        Config config = json == null ? null : new Gson().fromJson(json, Config.class);
        return config == null ? new Config() : config;
    }

    /** This build is the company app, not the cafe kiosk one. */
    public static boolean isCafeApp() {
        return false;
    }

    /** Shows a toast; the last argument is the toast kind (0 error, 2 info), shown alike here. */
    public static void showToast(String message, boolean isLong, int type) {
        if (appContext != null && message != null) {
            Toast.makeText(appContext, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public static void HbLog(String tag, String message) {
        Log.d(tag, message);
    }

    /** The home screen, on top of a cleared back stack. */
    public static Intent getHomeNavigationIntent(Activity activity) {
        Intent intent = new Intent(activity, GlobalActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
