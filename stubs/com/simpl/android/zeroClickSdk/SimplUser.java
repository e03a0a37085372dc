/*
 * Stand-in for the Simpl SDK's SimplUser (not served).
 */
package com.simpl.android.zeroClickSdk;

public class SimplUser {

    private final String email;
    private final String phoneNumber;

    public SimplUser(String email, String phoneNumber) {
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
