/*
 * Stand-in for the MoEngage SDK's PushTracker (MoEngage is not served): the activity a push
 * notification's click opens. It hands the payload, and its "gcm_webUrl" as the link, to the app's
 * push listeners and closes.
 */
package com.moengage.pushbase.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.moengage.pushbase.push.MoEPushCallBacks;

public class PushTracker extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle payload = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String url = payload.getString("gcm_webUrl");
        MoEPushCallBacks.onClicked(payload, url != null ? Uri.parse(url) : null);
        finish();
    }
}
