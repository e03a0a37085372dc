/*
 * A BaseModel that can travel in a Parcel. CREATOR rebuilds it through the protected constructor,
 * which leaves reading the parcel to BaseModel's constructor.
 */
package com.valdano.intent.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The context the SDK sends beside each request. */
public class SdkContext extends BaseModel {
    public static final Parcelable.Creator<SdkContext> CREATOR = new Parcelable.Creator<SdkContext>() {
        @Override
        public SdkContext createFromParcel(Parcel parcel) {
            return new SdkContext(parcel);
        }

        @Override
        public SdkContext[] newArray(int size) {
            return new SdkContext[size];
        }
    };

    /**
     * An empty context, for building in code rather than from a parcel.
     */
    public SdkContext() {
    }

    protected SdkContext(Parcel parcel) {
        super(parcel);
    }
}
