/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns the 32-byte digest.
 */
package com.valdano.intent.sdk.device;

import java.security.MessageDigest;

public final class HashUtils {

    public static byte[] sha256Bytes(String msg) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");

        md.update(msg.getBytes("UTF-8"));

        return md.digest();
    }

}
