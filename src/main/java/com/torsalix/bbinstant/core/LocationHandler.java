/*
 * Picks the newest cached fix among the enabled location providers and never requests a new fix.
 * Returns null when the service is missing, fine location permission is not granted, or no
 * provider has a fix.
 */
package com.torsalix.bbinstant.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The device's last known location, or null when there is none or location permission is not
 * granted.
 */
public class LocationHandler {

    private final Context context;

    public LocationHandler(Context context) {
        this.context = context;
    }

    /**
     * The permission is checked at runtime before any provider is queried.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // A strictly later timestamp replaces the current best, so on a tie the fix seen first
            // is kept.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
