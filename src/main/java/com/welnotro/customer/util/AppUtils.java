package com.welnotro.customer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welnotro.customer.R;
import com.welnotro.customer.config.Config;
import com.welnotro.customer.order.activity.GlobalActivity;
import com.welnotro.customer.util.view.ToastHB;

/**
 * Small app-wide helpers.
 */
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

    /** Whether the social-distancing features (corona-safe badge, delivery type) are on. */
    public static boolean isSocialDistancingActive(Context context) {
        return getConfig(appContext).isSocial_distancing();
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /** The width, in px, that banner images fill: the screen width. */
    public static int getWidthImageBG(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Shows the app's toast: white text on the dark toast background, with the info icon when
     * withIcon is set. duration is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showToast(String message, boolean withIcon, int duration) {
        Toast toast = new ToastHB().make(appContext, message, duration, R.color.toast_background, null,
                withIcon ? R.drawable.ic_toast_info : null);
        toast.show();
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
