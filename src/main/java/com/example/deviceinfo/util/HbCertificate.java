package com.example.deviceinfo.util;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;

/**
 * The device's RSA signing key pair, kept in the platform key store ("AndroidKeyStore") under an
 * alias.
 */
public class HbCertificate {

    static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private final Context context;

    public HbCertificate(Context context) {
        this.context = context;
    }

    private KeyStore keyStore() throws KeyStoreException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        try {
            keyStore.load(null);
        } catch (java.io.IOException | java.security.cert.CertificateException e) {
            throw new KeyStoreException(e);
        }
        return keyStore;
    }

    public boolean isKeyPresent(String alias) throws KeyStoreException, NoSuchAlgorithmException {
        return keyStore().containsAlias(alias);
    }

    public void createAndroidKeyStoreAsymmetricKey(String alias)
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
        generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setKeySize(2048)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .build());
        generator.generateKeyPair();
    }

    public KeyPair getAndroidKeyStoreAsymmetricKeyPair(String alias)
            throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        KeyStore keyStore = keyStore();
        Key privateKey = keyStore.getKey(alias, null);
        Certificate certificate = keyStore.getCertificate(alias);
        if (!(privateKey instanceof PrivateKey) || certificate == null) {
            throw new UnrecoverableKeyException("no key pair under " + alias);
        }
        return new KeyPair(certificate.getPublicKey(), (PrivateKey) privateKey);
    }
}
