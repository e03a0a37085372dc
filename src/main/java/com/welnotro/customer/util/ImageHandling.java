package com.welnotro.customer.util;

import android.app.Activity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads remote images into views (Picasso).
 */
public class ImageHandling {
    private static Picasso picasso;

    /** A null url shows the placeholder; a failed load shows the error image. */
    public static void loadRemoteImage(String url, ImageView view, int placeholder, int error, Activity activity) {
        if (picasso == null) {
            picasso = new Picasso.Builder(activity.getApplicationContext()).build();
        }
        picasso.load(url).placeholder(placeholder).error(error).into(view);
    }
}
