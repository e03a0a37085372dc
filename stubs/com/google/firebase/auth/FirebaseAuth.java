/*
 * Stand-in for Firebase Auth (firebase-auth is not served): a plain sign-in stand-in that keeps the
 * phone user signed in by the FirebaseUI stand-in's screen. No code is sent and nothing is verified.
 */
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs the given phone number in (used by the FirebaseUI stand-in). */
    public FirebaseUser signInWithPhoneNumber(String phoneNumber) {
        currentUser = new FirebaseUser(phoneNumber, UUID.randomUUID().toString());
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
