/*
 * Caches asset typefaces by asset name in one static map, so each font file is read once.
 */
package com.welnotro.customer.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces from the app's assets, loaded once per name.
 */
public class FontCache {

    private static final HashMap<String, Typeface> cache = new HashMap<>();

    public static Typeface getTypeface(String assetName, Context context) {
        Typeface typeface = cache.get(assetName);
        // A load that fails returns null and caches nothing, so the next call for that name tries
        // again.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            } catch (RuntimeException e) {
                return null;
            }
            cache.put(assetName, typeface);
        }
        return typeface;
    }
}
