/*
 * Holds an access token response (API version, service name, token, scope) that Gson fills from
 * JSON by the serialized names and that can pass between Android components as a Parcelable. The
 * parcel constructor reads the four values in the exact order writeToParcel writes them, and
 * CREATOR is how the framework rebuilds instances from a parcel.
 */
package com.torsalix.bbinstant.core.auth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AuthEntity implements Parcelable {

    @SerializedName("apiVersion")
    @Expose
    private String apiVersion;
    @SerializedName("serviceName")
    @Expose
    private String serviceName;
    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    @SerializedName("scope")
    @Expose
    private String scope;

    /**
     * No args constructor for use in serialization
     */
    public AuthEntity() {
    }

    /**
     * Order must match writeToParcel: serviceName, apiVersion, accessToken, scope; swapping two
     * reads would silently exchange those values, since all are strings.
     */
    protected AuthEntity(Parcel in) {
        serviceName = (String) in.readValue(String.class.getClassLoader());
        apiVersion = (String) in.readValue(String.class.getClassLoader());
        accessToken = (String) in.readValue(String.class.getClassLoader());
        scope = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are set.
        return 0;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getScope() {
        return scope;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each value, so null fields come back as null after the
        // round trip.
        dest.writeValue(serviceName);
        dest.writeValue(apiVersion);
        dest.writeValue(accessToken);
        dest.writeValue(scope);
    }

    public static final Parcelable.Creator<AuthEntity> CREATOR = new Parcelable.Creator<AuthEntity>() {
        @Override
        public AuthEntity createFromParcel(Parcel in) {
            return new AuthEntity(in);
        }

        @Override
        public AuthEntity[] newArray(int size) {
            return new AuthEntity[size];
        }
    };
}
