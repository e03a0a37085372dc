/*
 * Exposes methods to a WebView's JavaScript and hands each call, with the page's context and
 * callback name, to the SdkResponseListener taken from the init parameters. Most methods only log
 * and forward: registerApp and getChallenge first parse the JSON into model objects,
 * getUnusedCredBlock passes the raw string through, and getIccId always reports an error.
 * generateCredBlock parses the body, decrypts its credentials with an AES key derived from the
 * app's signing certificate fingerprint, and parses the plain text into a cred block. init must
 * run before any bridge call, because the listener is null until then.
 */
package com.valdano.android.sdk.bridges;

import android.content.Context;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.valdano.android.sdk.callbacks.SdkResponseListener;
import com.valdano.android.sdk.model.ChallengeData;
import com.valdano.android.sdk.model.GenerateCredBlockBodyData;
import com.valdano.android.sdk.model.GenerateCredBlockData;
import com.valdano.android.sdk.model.RegisteredAppData;
import com.valdano.android.sdk.support.SigningCertUtils;
import com.valdano.intent.sdk.bridges.BridgeHandler;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.device.Logger2;
import com.valdano.intent.sdk.model.DataMap;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;

public class NPCIBridge extends BridgeHandler {
    public static final String TAG = "NativeNPCI";
    /**
     * Set only in init, from the "bridgeCallback" parameter; every JavaScript entry point uses it.
     */
    private SdkResponseListener callback;

    @JavascriptInterface
    public void getIccId(String context, String data, String callback2) {
        Logger2.verbose("NativeNPCI", String.format("getIccId called with params, context = {%s}, data = {%s}, callback = {%s}", context, data, callback2));
        // Reports an error whatever the input; data is logged but not used.
        this.callback.onError(context, callback2);
    }

    @JavascriptInterface
    public void registerApp(String context, String data, String callback2) {
        Logger2.verbose("NativeNPCI", String.format("registerApp called with params, context = {%s}, data = {%s}, callback = {%s}", context, data, callback2));
        RegisteredAppData appData = DataMap.fromJsonString(data, getObjectFactory(), RegisteredAppData.class);
        this.callback.onAppRegistered(appData, context, callback2);
    }

    @JavascriptInterface
    public void getUnusedCredBlock(String context, String data, String callback2) {
        Logger2.verbose("NativeNPCI", String.format("getUnusedCredBlock called with params, context = {%s}, data = {%s}, callback = {%s}", context, data, callback2));
        this.callback.onSuccess(context, data, callback2);
    }

    @JavascriptInterface
    public void getChallenge(String context, String data, String callback2) {
        Logger2.verbose("NativeNPCI", String.format("getChallenge called with params, context = {%s}, data = {%s}, callback = {%s}", context, data, callback2));
        ChallengeData challengeData = DataMap.fromJsonString(data, getObjectFactory(), ChallengeData.class);
        this.callback.onChallenge(challengeData, context, callback2);
    }

    @JavascriptInterface
    public void generateCredBlock(String context, String data, String callback2) {
        Logger2.verbose("NativeNPCI", String.format("generateCredBlock called with params, context = {%s}, data = {%s}, callback = {%s}", context, data, callback2));
        GenerateCredBlockBodyData bodyData;
        // Each of the three stages (parse body, decrypt, parse plain text) ends in onError and a
        // return on failure, so the listener hears exactly one outcome per call.
        try {
            bodyData = GenerateCredBlockBodyData.fromJson(data, getObjectFactory());
        } catch (JSONException e) {
            Logger2.errorWithException("NativeNPCI", String.format("JSONException caught, exception message = {%s}.", e.getMessage()), e);
            this.callback.onError(context, callback2);
            return;
        }
        String decrypted;
        try {
            getObjectFactory();
            // The Context comes from the static ObjectFactory.getContext; the getObjectFactory()
            // result on the line before is discarded.
            Context appContext = ObjectFactory.getContext();
            String credentials = bodyData.getCredentials();
            String certificateSha1 = SigningCertUtils.getCertificateSha1(appContext);
            String encodedCertificate;
            // With no fingerprint, encodedCertificate stays null; getBytes below then throws, and
            // the broad catch turns that into onError.
            if (certificateSha1 == null) {
                encodedCertificate = null;
            } else {
                // fingerprint is given as colon separated hex bytes
                String[] parts = certificateSha1.split(":");
                // For example, "AB:0F" splits into "AB" and "0F", each parsed in base 16 and
                // narrowed to a byte, so 0xAB becomes -85. The result is one byte per pair, 20 for
                // a SHA-1 fingerprint, which is then Base64 encoded without line breaks.
                byte[] certificateBytes = new byte[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    certificateBytes[i] = (byte) Integer.parseInt(parts[i], 16);
                }
                encodedCertificate = Base64.encodeToString(certificateBytes, Base64.NO_WRAP);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES key: first 16 bytes of the SHA-1 of the Base64 encoded signing certificate fingerprint
            byte[] key = Arrays.copyOfRange(MessageDigest.getInstance("SHA-1").digest(encodedCertificate.getBytes("UTF-8")), 0, 16);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            // credentials is Base64 text of the ciphertext. Decrypting it gives another Base64
            // string, which is decoded a second time on the next line to get the JSON text.
            String decoded = new String(cipher.doFinal(Base64.decode(credentials, Base64.NO_WRAP)), "UTF-8");
            decrypted = new String(Base64.decode(decoded.getBytes("UTF-8"), Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            Logger2.errorWithException("NativeNPCI", String.format("Exception caught while decrypting payload, exception message = {%s}.", e.getMessage()), e);
            this.callback.onError(context, callback2);
            return;
        }
        try {
            // Reached only when decryption succeeded, so decrypted is always assigned here.
            GenerateCredBlockData credBlockData = GenerateCredBlockData.fromJson(decrypted, getObjectFactory());
            this.callback.onCredBlockGenerated(credBlockData, context, callback2);
        } catch (JSONException e) {
            Logger2.errorWithException("NativeNPCI", String.format("JSONException caught, exception message = {%s}.", e.getMessage()), e);
            this.callback.onError(context, callback2);
        }
    }

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap initParam) {
        super.init(objectFactory, initParam);
        this.callback = (SdkResponseListener) initParam.get("bridgeCallback");
    }
}
