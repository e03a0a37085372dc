/*
 * Stand-in for YES Bank's NPCI library (com.yesbank.npcilibrary), a bank's UPI payment service that
 * is not served. It is a plain stand-in: it gives no challenge, registers no app and captures no
 * PIN, so every UPI payment through it ends unpaid.
 */
package com.yesbank.npcilibrary;

import android.content.Context;
import android.os.Bundle;

public class NpciCredProvider {
    private final Context context;

    private NpciCredProvider(Context context) {
        this.context = context;
    }

    public static void getNpciCredProvider(Context context, NpciProviderListener listener) {
        listener.onNpciCredProviderAvailable(new NpciCredProvider(context));
    }

    /** No challenge: the device is not registered with a bank. */
    public String getChallenge(String type, String deviceId) {
        return null;
    }

    /** The app is never registered. */
    public boolean registerApp(String appId, String mobile, String deviceId, String hmac) {
        return false;
    }

    /** No PIN is captured: the receiver gets a decline. */
    public void getCredential(String keyCode, String xmlPayload, String credAllowed, String configuration,
                              String salt, String payInfo, String trust, String languagePref,
                              NpciRemoteResultReceiver receiver) {
        Bundle result = new Bundle();
        result.putString("error", "{\"errorCode\":\"DECLINED\",\"errorText\":\"UPI payments are not available\"}");
        receiver.send(0, result);
    }
}
