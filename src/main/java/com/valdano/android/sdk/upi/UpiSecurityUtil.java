/*
 * Builds a pipe-separated message from transaction and device fields and turns it into a Base64
 * value: the SHA-256 digest of the message, encrypted with AES/CBC under a Base64-decoded key. A
 * failure in either step is logged and gives null.
 */
package com.valdano.android.sdk.upi;

import android.util.Base64;

import com.valdano.intent.sdk.device.HashUtils;
import com.valdano.intent.sdk.device.Logger2;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class UpiSecurityUtil {
    /**
     * The key must decode to 16, 24 or 32 bytes for AES, otherwise init throws and null is
     * returned. A 32-byte digest pads to 48 bytes under PKCS5 and encodes to 64 Base64 characters.
     */
    private static String createTrust(final String message, final String base64Key) {
        try {
            new HashUtils();
            Logger2.debug("UPIUtil", "Trust creator message:" + message);
            final byte[] sha256Bytes = HashUtils.sha256Bytes(message);
            final byte[] decode = Base64.decode(base64Key, Base64.NO_WRAP);
            final SecretKeySpec key = new SecretKeySpec(decode, "AES");
            final byte[] iv = new byte[16];
            final IvParameterSpec params = new IvParameterSpec(iv);
            final Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            instance.init(Cipher.ENCRYPT_MODE, key, params);
            return Base64.encodeToString(instance.doFinal(sha256Bytes), Base64.NO_WRAP);
        } catch (Exception ex) {
            Logger2.errorWithException("UPIUtil", String.format("exception caught in createTrust. exception message = {%s}", ex.getMessage()), ex);
            return null;
        }
    }

    /**
     * Each of the four leading fields is added, with a trailing "|", only when non-null, while
     * appId, mobileNumber and deviceId are always added, a null one as the text "null". For
     * example, amount "10.00", txnId null, payerAddr "a@x", payeeAddr "b@y", appId "1",
     * mobileNumber "99" and deviceId "d" give "10.00|a@x|b@y|1|99|d". The token serves as the
     * Base64 key.
     */
    public static String populateHMAC(final String amount, final String txnId, final String payerAddr, final String payeeAddr, final String appId, final String mobileNumber, final String token, final String deviceId) {
        try {
            final StringBuilder sb = new StringBuilder();
            if (amount != null) {
                sb.append(amount);
                sb.append("|");
            }
            if (txnId != null) {
                sb.append(txnId);
                sb.append("|");
            }
            if (payerAddr != null) {
                sb.append(payerAddr);
                sb.append("|");
            }
            if (payeeAddr != null) {
                sb.append(payeeAddr);
                sb.append("|");
            }
            sb.append(appId);
            sb.append("|");
            sb.append(mobileNumber);
            sb.append("|");
            sb.append(deviceId);
            final String hmacMessage = sb.toString();
            Logger2.verbose("UPIUtil", "PSP HMAC Message:" + hmacMessage);
            return createTrust(hmacMessage, token);
        } catch (Exception ex) {
            Logger2.errorWithException("UPIUtil", String.format("exception caught in populateHMAC. exception message = {%s}", ex.getMessage()), ex);
            return null;
        }
    }
}
