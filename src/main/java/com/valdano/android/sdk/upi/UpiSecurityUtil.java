package com.valdano.android.sdk.upi;

import android.util.Base64;

import com.valdano.intent.sdk.device.HashUtils;
import com.valdano.intent.sdk.device.Logger2;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class UpiSecurityUtil {
    private static String createTrust(final String s, final String s2) {
        try {
            new HashUtils();
            Logger2.debug("UPIUtil", "Trust creator message:" + s);
            final byte[] sha256Bytes = HashUtils.sha256Bytes(s);
            final byte[] decode = Base64.decode(s2, 2);
            final SecretKeySpec key = new SecretKeySpec(decode, "AES");
            final byte[] iv = new byte[16];
            final IvParameterSpec params = new IvParameterSpec(iv);
            final Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            instance.init(1, key, params);
            return Base64.encodeToString(instance.doFinal(sha256Bytes), 2);
        } catch (Exception ex) {
            Logger2.errorWithException("UPIUtil", String.format("exception caught in createTrust. exception message = {%s}", ex.getMessage()), ex);
            return null;
        }
    }

    public static String populateHMAC(final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String str) {
        try {
            final StringBuilder sb = new StringBuilder();
            if (s != null) {
                sb.append(s);
                sb.append("|");
            }
            if (s2 != null) {
                sb.append(s2);
                sb.append("|");
            }
            if (s3 != null) {
                sb.append(s3);
                sb.append("|");
            }
            if (s4 != null) {
                sb.append(s4);
                sb.append("|");
            }
            sb.append(s5);
            sb.append("|");
            sb.append(s6);
            sb.append("|");
            sb.append(str);
            final String s8 = sb.toString();
            Logger2.verbose("UPIUtil", "PSP HMAC Message:" + s8);
            return createTrust(s8, s7);
        } catch (Exception ex) {
            Logger2.errorWithException("UPIUtil", String.format("exception caught in populateHMAC. exception message = {%s}", ex.getMessage()), ex);
            return null;
        }
    }
}
