package com.example.deviceinfo.util;

import android.app.Activity;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;

/**
 * Signs a server challenge with the device's registered key ("master_key").
 */
public class HbCertificateUtil {

    /** The challenge signed with SHA256withRSA, in Base64; null if the device has no key. */
    public static String applyPrivateKey(Activity activity, String challenge) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(new HbCertificate(activity).getAndroidKeyStoreAsymmetricKeyPair("master_key").getPrivate());
            signature.update(challenge.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
