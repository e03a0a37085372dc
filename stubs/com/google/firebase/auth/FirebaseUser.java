/*
 * Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): a user signed in by phone,
 * whose ID token is made at sign-in.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String phoneNumber;
    private final String idToken;

    FirebaseUser(String phoneNumber, String idToken) {
        this.phoneNumber = phoneNumber;
        this.idToken = idToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
