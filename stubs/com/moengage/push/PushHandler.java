/*
 * Stand-in for the MoEngage SDK's push handler type (MoEngage is not served).
 */
package com.moengage.push;

import android.content.Context;

import java.util.Map;

public interface PushHandler {

    void handlePushPayload(Context context, Map<String, String> payload);
}
