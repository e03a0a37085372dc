/*
 * Receives Firebase Cloud Messaging messages and hands the data payload to the MoEngage push
 * handler only when MoEngage recognizes it as its own; any other message, or a null one, is
 * dropped without action.
 */
package com.torsalix.bbinstant;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.moengage.push.PushManager;
import com.moengage.pushbase.push.MoEngageNotificationUtils;

import java.util.Map;

public class FireBaseMessagingListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage != null) {
            Map<String, String> data = remoteMessage.getData();
            if (MoEngageNotificationUtils.isFromMoEngagePlatform(data)) {
                PushManager.getInstance().getPushHandler().handlePushPayload(getApplicationContext(), data);
            }
        }
    }
}
