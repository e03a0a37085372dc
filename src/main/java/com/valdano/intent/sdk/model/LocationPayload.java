/*
 * Location model that keeps latitude and longitude twice: as fields and as entries in the backing
 * JSON. Each setter updates both copies. Parcelling appends the two doubles after the base's
 * factory and JSON text.
 */
package com.valdano.intent.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload for Location Related Data
 */
public class LocationPayload extends BaseModel implements Parcelable {
    private static final String KEY_LATITUDE = "latitude", KEY_LONGITUDE = "longitude";
    public static final Parcelable.Creator<LocationPayload> CREATOR = new Parcelable.Creator<LocationPayload>() {
        public final LocationPayload createFromParcel(Parcel parcel) {
            return new LocationPayload(parcel);
        }

        public final LocationPayload[] newArray(int size) {
            return new LocationPayload[size];
        }
    };
    /**
     * Both fields stay 0.0 until a setter runs. writeToParcel writes these fields, not the JSON
     * entries.
     */
    private double latitude;
    private double longitude;

    public LocationPayload() {
    }

    protected LocationPayload(Parcel parcel) {
        super(parcel);
        // The read order must match writeToParcel: base data first, then latitude, then longitude.
        // Swapping the two reads would exchange the coordinates after a round trip.
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
    }

    /**
     * Sets Latitude of Location
     *
     * @param d Latitude
     */
    public final void setLatitude(double d) {
        this.latitude = d;
        put(KEY_LATITUDE, (Object) Double.valueOf(d));
    }

    /**
     * Sets Longitude of Location
     *
     * @param d Longitude
     */
    public final void setLongitude(double d) {
        this.longitude = d;
        put(KEY_LONGITUDE, (Object) Double.valueOf(d));
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
    }
}
