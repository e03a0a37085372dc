package com.welnotro.customer;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * The app's Mixpanel wrapper. The Mixpanel service is not part of this build: events are logged
 * only.
 */
public class HBMixpanel {
    private static final HBMixpanel instance = new HBMixpanel();

    public static HBMixpanel getInstance() {
        return instance;
    }

    public void addEvent(Context context, String event, JSONObject properties) {
        Log.d("HBMixpanel", event + " " + properties);
    }

    public void addEvent(Context context, String event) {
        Log.d("HBMixpanel", event);
    }
}
