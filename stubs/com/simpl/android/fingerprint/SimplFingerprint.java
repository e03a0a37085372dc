/*
 * Stand-in for the Simpl SDK's device fingerprint (not served): the fingerprint is a SHA-256 of the
 * user's phone and email and the device's build fingerprint.
 */
package com.simpl.android.fingerprint;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Hashes phone, email and Build.FINGERPRINT, joined by "|", with SHA-256 into lowercase hex, or
 * gives null if hashing throws; getInstance is null before init.
 */
public class SimplFingerprint {

    private static SimplFingerprint instance;
    private final String phone;
    private final String email;

    private SimplFingerprint(String phone, String email) {
        this.phone = phone;
        this.email = email;
    }

    public static synchronized void init(Context context, String phone, String email) {
        instance = new SimplFingerprint(phone, email);
    }

    public static synchronized SimplFingerprint getInstance() {
        return instance;
    }

    public void generateFingerprint(SimplFingerprintListener listener) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((phone + "|" + email + "|" + Build.FINGERPRINT)
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) sb.append(String.format("%02x", b));
            listener.fingerprintData(sb.toString());
        } catch (Exception e) {
            listener.fingerprintData(null);
        }
    }

    public interface SimplFingerprintListener {
        void fingerprintData(String fingerprint);
    }
}
