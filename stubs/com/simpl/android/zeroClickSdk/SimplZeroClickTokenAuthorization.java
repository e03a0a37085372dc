/*
 * Stand-in for the Simpl SDK's SimplZeroClickTokenAuthorization (not served).
 */
package com.simpl.android.zeroClickSdk;

public class SimplZeroClickTokenAuthorization {

    private final String zeroClickToken;

    public SimplZeroClickTokenAuthorization(String zeroClickToken) {
        this.zeroClickToken = zeroClickToken;
    }

    public String getZeroClickToken() {
        return zeroClickToken;
    }
}
