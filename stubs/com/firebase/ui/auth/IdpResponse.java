/*
 * Stand-in for FirebaseUI's IdpResponse (FirebaseUI auth is not served).
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    static final String EXTRA_PHONE = "com.firebase.ui.auth.phone";

    private final String phoneNumber;

    private IdpResponse(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** The response a sign-in screen returned, or null when there is none (cancelled). */
    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_PHONE) == null) {
            return null;
        }
        return new IdpResponse(data.getStringExtra(EXTRA_PHONE));
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
