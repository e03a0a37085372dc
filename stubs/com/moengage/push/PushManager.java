/*
 * Stand-in for the MoEngage SDK's PushManager (MoEngage is not served): a plain push stand-in. It keeps
 * the latest FCM token and the payloads handed to it; it shows no notification.
 */
package com.moengage.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushManager {

    private static PushManager instance;
    private String token;
    private final List<Map<String, String>> payloads = new ArrayList<>();
    private final PushHandler handler = (context, payload) -> payloads.add(payload);

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void refreshToken(Context context, String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public PushHandler getPushHandler() {
        return handler;
    }

    public List<Map<String, String>> getPayloads() {
        return payloads;
    }
}
