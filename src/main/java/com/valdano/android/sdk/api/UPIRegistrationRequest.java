/*
 * Carries three strings, data, checksum and path, so they can be passed between Android components
 * as a Parcelable. Instances come either from the nested builder, whose build rejects any missing
 * or empty field, or from CREATOR when a Parcel is read back. The fields have getters but no
 * setters, so a request cannot be changed once it is built.
 */
package com.valdano.android.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdano.intent.sdk.device.Logger2;

public class UPIRegistrationRequest implements Parcelable {

    /**
     * Lets Android rebuild a request through the private Parcel constructor; newArray only
     * allocates an array of the given size with every slot null.
     */
    public static final Creator<UPIRegistrationRequest> CREATOR = new Creator<UPIRegistrationRequest>()  {

        @Override
        public final UPIRegistrationRequest createFromParcel(Parcel parcel) {
            return new UPIRegistrationRequest(parcel);
        }

        @Override
        public final UPIRegistrationRequest[] newArray(int size) {
            return new UPIRegistrationRequest[size];
        }
    };
    private String checksum;
    private String data;
    private String path;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public String getData() {
        return this.data;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Private, so outside code must go through the builder or CREATOR to get an instance.
     */
    private UPIRegistrationRequest() {
    }

    /**
     * Reads in the same order that writeToParcel writes: data, checksum, path. All three are
     * strings, so changing the order on one side alone would put one field's value into another
     * without any error.
     */
    private UPIRegistrationRequest(Parcel parcel) {
        this.data = parcel.readString();
        this.checksum = parcel.readString();
        this.path = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.data);
        parcel.writeString(this.checksum);
        parcel.writeString(this.path);
    }

    public static class UPIRegistrationRequestBuilder {
        private String checksum;
        private String data;
        private String path;

        public UPIRegistrationRequestBuilder setData(@NonNull String data) {
            this.data = data;
            return this;
        }

        public UPIRegistrationRequestBuilder setChecksum(@NonNull String checksum) {
            this.checksum = checksum;
            return this;
        }

        public UPIRegistrationRequestBuilder setPath(@NonNull String path) {
            this.path = path;
            return this;
        }

        /**
         * Checks checksum, then data, then path, and stops at the first failure, so with nothing
         * set the error names checksum. TextUtils.isEmpty treats null and "" alike, so an empty
         * string set through a setter still fails. Each failure is logged and then thrown as an
         * unchecked RuntimeException.
         */
        public UPIRegistrationRequest build() {
            if (TextUtils.isEmpty(this.checksum)) {
                Logger2.error("UPIRegistrationRequestBuilder", "Setting checksum is mandatory.");
                throw new RuntimeException("Setting checksum is mandatory.");
            } else if (TextUtils.isEmpty(this.data)) {
                Logger2.error("UPIRegistrationRequestBuilder", "Setting data is mandatory.");
                throw new RuntimeException("Setting data is mandatory.");
            } else if (TextUtils.isEmpty(this.path)) {
                Logger2.error("UPIRegistrationRequestBuilder", "Setting path is mandatory.");
                throw new RuntimeException("Setting path is mandatory.");
            } else {
                // Assigns the values to a new instance, so calling setters on the builder
                // afterwards does not change a request that was already built.
                UPIRegistrationRequest request = new UPIRegistrationRequest();
                request.checksum = this.checksum;
                request.data = this.data;
                request.path = this.path;
                return request;
            }
        }
    }
}
