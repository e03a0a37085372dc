package com.welnotro.customer;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * The app's Mixpanel analytics wrapper. The analytics service is not part of this build, so
 * events are written to the log.
 */
public class HBMixpanel {

    private static final HBMixpanel instance = new HBMixpanel();

    public static HBMixpanel getInstance() {
        return instance;
    }

    public void addEvent(Context context, String eventName, JSONObject properties) {
        Log.d("HBMixpanel", eventName + " " + properties);
    }
}
