/*
 * Stand-in for the MoEngage SDK's PushManager (MoEngage is not served): a plain push stand-in. It keeps
 * the latest FCM token and the payloads handed to it, and shows each payload as an Android
 * notification ("gcm_title", "gcm_alert") whose click opens the PushTracker stand-in.
 */
package com.moengage.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.moengage.core.ConfigurationProvider;
import com.moengage.pushbase.activities.PushTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the last token and every payload given to its handler, which appends the payload before
 * posting it as a notification. The list size is the notification id and request code, so the
 * first is 1. The small icon is ConfigurationProvider's "smallIcon" if it is an Integer, else a
 * system icon.
 */
public class PushManager {

    private static PushManager instance;
    private String token;
    private final List<Map<String, String>> payloads = new ArrayList<>();
    private static final String CHANNEL = "moe_default_channel";
    private final PushHandler handler = (context, payload) -> {
        payloads.add(payload);
        show(context, payload);
    };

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

    private void show(Context context, Map<String, String> payload) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "General", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> e : payload.entrySet()) {
            extras.putString(e.getKey(), e.getValue());
        }
        int id = payloads.size();
        Intent click = new Intent(context, PushTracker.class).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent content = PendingIntent.getActivity(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        // The small icon is the one MoEngage.initialise was given.
        Object icon = ConfigurationProvider.getInstance(context).get("smallIcon");
        Notification notification = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon instanceof Integer ? (Integer) icon : android.R.drawable.stat_notify_more)
                .setContentTitle(payload.get("gcm_title"))
                .setContentText(payload.get("gcm_alert"))
                .setContentIntent(content)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }

    public List<Map<String, String>> getPayloads() {
        return payloads;
    }
}
