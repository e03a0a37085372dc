/*
 * Carries a debit response as raw JSON text through a Parcel. writeToParcel writes just the one
 * string and CREATOR reads that one string back, so the two must stay in step.
 */
package com.valdano.intent.sdk.transaction.context;

import android.os.Parcel;
import android.os.Parcelable;

/** A debit response the transaction screen shows, as the JSON text the server sent. */
public class DebitResponse implements Parcelable {
    public static final Creator<DebitResponse> CREATOR = new Creator<DebitResponse>() {
        @Override
        public DebitResponse createFromParcel(Parcel parcel) {
            return new DebitResponse(parcel.readString());
        }

        @Override
        public DebitResponse[] newArray(int size) {
            return new DebitResponse[size];
        }
    };

    private final String json;

    public DebitResponse(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(json);
    }
}
