package com.welnotro.customer.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.welnotro.customer.R;
import com.welnotro.customer.config.Config;
import com.welnotro.customer.util.view.ToastHB;

/**
 * Small app-wide helpers.
 */
public class AppUtils {
    private static Context appContext;
    private static final Config config = new Config();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The company's app settings (their defaults: no settings source is part of this app). */
    public static Config getConfig(Context context) {
        return config;
    }

    /** Whether the social-distancing features (corona-safe badge, delivery type) are on. */
    public static boolean isSocialDistancingActive(Context context) {
        return config.isSocial_distancing();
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
}
