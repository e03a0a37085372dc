package com.valdano.intent.sdk.model;

/** The connection kinds the device reports, each with the text sent for it. */
public enum NetworkType {
    WIFI("WIFI"),
    MOBILE_DATA_UNKNOWN("MOBILE_DATA_UNKNOWN"),
    MOBILE_DATA_2G("2G"),
    MOBILE_DATA_3G("3G"),
    MOBILE_DATA_4G("4G"),
    NO_NETWORK("NO_NETWORK");

    public final String value;

    NetworkType(String value) {
        this.value = value;
    }
}
