/*
 * Parcelable wrapper for the payment page URL, so the URL can travel inside an Intent.
 */
package com.valdano.intent.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

/** What the transaction screen opens: the address of the payment page. */
public class TransactionRequest implements Parcelable {
    public static final Creator<TransactionRequest> CREATOR = new Creator<TransactionRequest>() {
        @Override
        public TransactionRequest createFromParcel(Parcel parcel) {
            // Reads the one string writeToParcel writes; a new field needs a matching write and
            // read in the same order on both sides.
            return new TransactionRequest(parcel.readString());
        }

        @Override
        public TransactionRequest[] newArray(int size) {
            return new TransactionRequest[size];
        }
    };

    private final String url;

    public TransactionRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel holds no file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(url);
    }
}
