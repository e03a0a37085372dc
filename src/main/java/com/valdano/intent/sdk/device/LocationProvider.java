/*
 * Produces a best-effort latitude and longitude for the device as a LocationPayload. fetchLocation
 * first tries the last known fix from the GPS, passive and network providers, in that order. If
 * none of them has a fix, it registers this object for infrequent updates on GPS and then network,
 * reading again after each registration. onLocationChanged writes later fixes into the same
 * lastLocation field that fetchLocation reads. The result is null when the context is null, when
 * no fix exists, or when any step throws.
 */
package com.valdano.intent.sdk.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactoryInitializable;
import com.valdano.intent.sdk.model.LocationPayload;

public final class LocationProvider implements LocationListener, ObjectFactoryInitializable {
    private ObjectFactory sdk;

    /**
     * Shared between the listener callback and fetchLocation, and kept between calls.
     */
    private Location lastLocation;

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void init(ObjectFactory sdk, ObjectFactory.ParamMap args) {
        this.sdk = sdk;
    }

    @Override
    public final boolean isCachingAllowed() {
        return true;
    }

    @Override
    public final void onLocationChanged(final Location location) {
        // Runs on the main looper given at registration and keeps the newest fix for the next
        // fetchLocation.
        lastLocation = location;
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    public final LocationPayload fetchLocation(Context context) {
        LocationPayload locationPayload = null;
        if (context != null) {
            try {
                LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
                // Each later step runs only while lastLocation is still null, so the first
                // provider holding a fix wins. When GPS is disabled, a value left over from an
                // earlier call or callback is kept and used.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    lastLocation = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (lastLocation == null && locationManager
                    .isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                    lastLocation = locationManager
                        .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
                if (lastLocation == null && locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    lastLocation = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (lastLocation == null && locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // 259200000 ms is 72 hours and 50000 is the minimum distance in metres, so
                    // updates are infrequent; callbacks are delivered on the main looper.
                    locationManager
                        .requestLocationUpdates(LocationManager.GPS_PROVIDER, 259200000L, 50000.0f,
                            this,
                            Looper.getMainLooper());
                    // Registering does not fill the cache at once, so this read can still be null;
                    // any later fix arrives through onLocationChanged.
                    lastLocation = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (lastLocation == null && locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager
                        .requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 259200000L,
                            50000.0f,
                            this,
                            Looper.getMainLooper());
                    lastLocation = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (lastLocation != null) {
                    locationPayload = sdk.get(LocationPayload.class);
                    // Only the coordinates are copied; accuracy, time and altitude are not.
                    locationPayload.setLatitude(lastLocation.getLatitude());
                    locationPayload.setLongitude(lastLocation.getLongitude());
                }
            } catch (Exception e) {
                // Any failure, for example a SecurityException when location permission is
                // missing, is logged and leaves the result null.
                Logger2.errorWithException("LocationProvider", e.getMessage(), e);
            }
        }
        return locationPayload;
    }
}
