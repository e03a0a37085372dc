/*
 * Computes a fingerprint of the app's own signing certificate: getCertificateBytes reads the first
 * package signature and re-encodes it as an X.509 certificate, and getCertificateSha1 hashes those
 * bytes and formats them as hex pairs.
 */
package com.valdano.android.sdk.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class SigningCertUtils {

    // Returns the SHA-1 of the app's signing certificate as colon-separated upper-case hex, or null on failure
    public static String getCertificateSha1(Context context) {
        try {
            byte[] cert = getCertificateBytes(context);
            // If getCertificateBytes returned null, digest throws, and the catch below turns that
            // into a null result.
            byte[] hash = MessageDigest.getInstance("SHA1").digest(cert);
            StringBuilder hashString = new StringBuilder(hash.length * 2);
            for (int i = 0; i < hash.length; i++) {
                // Integer.toHexString sign-extends bytes, so the next two checks normalise to two
                // digits: 0x0A gives "a", padded to "0A"; -1 gives "ffffffff", cut to "FF". A
                // 20-byte SHA-1 yields 40 hex digits and 19 colons.
                String hex = Integer.toHexString(hash[i]);
                int length = hex.length();
                if (length == 1) {
                    hex = "0" + hex;
                }
                if (length > 2) {
                    hex = hex.substring(length - 2, length);
                }
                hashString.append(hex.toUpperCase());
                if (i < hash.length - 1) {
                    hashString.append(':');
                }
            }
            return hashString.toString();
        } catch (Exception ignored) {
            return null;
        }
    }

    private static byte[] getCertificateBytes(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is used; missing signatures or any parsing error return
            // null.
            if (signatures != null && signatures.length > 0) {
                byte[] signature = signatures[0].toByteArray();
                InputStream input = new ByteArrayInputStream(signature);
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
                X509Certificate x509Cert = (X509Certificate) certificateFactory.generateCertificate(input);
                return x509Cert.getEncoded();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
