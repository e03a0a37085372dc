package com.valdano.intent.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Standard Key value payload
 */
public class KeyValuePayload extends BaseModel implements Parcelable {
    private static final String KEY_KEY = "key", KEY_VALUE = "value";
    /**
     * Own CREATOR so that unparcelling yields a KeyValuePayload rather than a plain BaseModel.
     */
    public static final Parcelable.Creator<KeyValuePayload> CREATOR = new Parcelable.Creator<KeyValuePayload>() {
        /**
         * This method is responsible to create Object of this class from Parcel read
         * @param parcel Parcel read
         * @return KeyValuePayload
         */
        public final KeyValuePayload createFromParcel(Parcel parcel) {
            return new KeyValuePayload(parcel);
        }

        /**
         * This method is responsible to create Array of {@link KeyValuePayload} Objects
         * @param size Size of Array
         * @return KeyValuePayload[]  Array of Objects
         */
        public final KeyValuePayload[] newArray(int size) {
            return new KeyValuePayload[size];
        }
    };

    public KeyValuePayload() {
    }

    protected KeyValuePayload(Parcel parcel) {
        super(parcel);
    }

    /**
     * Gets Key
     *
     * @return Key
     */
    public final String getKey() {
        // This class has no setters. The key and value must already be in the backing JSON, for
        // example from init's "AbstractJson" entry or a parcel. A non-string value fails the cast.
        return (String) get(KEY_KEY);
    }

    /**
     * Gets Value
     *
     * @return Value
     */
    public final String getValue() {
        return (String) get(KEY_VALUE);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All state lives in the backing JSON, so nothing beyond the parent's data is written.
        super.writeToParcel(dest, flags);
    }
}
