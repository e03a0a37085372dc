package com.solnebex.kapchatsdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.solnebex.kapchatsdk.activity.KapchatScreenActivity;
import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IUpdatenotify;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Stores a batch of chat messages off the main thread and broadcasts each new one. For messages
 * not from this user it also raises the unread counter and shows a stacked notification. The
 * listener and the kapchatupdate broadcast fire only when at least one row was inserted.
 */
public class KapchatMessageInsertion extends AsyncTask<ArrayList<KapchatMessageList>,Void,Void> {


    ArrayList<KapchatMessageList> messageList;
    Context context = null;
    private KapchatDatabaseHelper mDatabase;
    Boolean dataChanged = false;
    IUpdatenotify updateListener = null;
    Boolean notifyEnabled = true;
    int unreadCount = 0;


    public KapchatMessageInsertion(Context context,IUpdatenotify updatenotify,Boolean enabled)
    {
       this.context = context;
        mDatabase = KapchatDatabaseInstance.getDbInstance(context);
        dataChanged = false;
        updateListener = updatenotify;
        notifyEnabled = enabled;
    }

    @Override
    protected Void doInBackground(ArrayList<KapchatMessageList>... lists) {
         messageList = new ArrayList<KapchatMessageList>();
        messageList.clear();
        // Only the first list argument is used; a null list makes the task do nothing.
        messageList = lists[0];

        if(messageList != null) {

           for(int cnt=0;cnt< messageList.size();cnt++)
            {
                // Messages already stored under the same stanza id are skipped, except the id "0",
                // which is inserted every time.
                if(!mDatabase.isMessagePresent(messageList.get(cnt).getStanzaId())
                    || messageList.get(cnt).getStanzaId().equalsIgnoreCase("0"))
                {
                    dataChanged = true;
                    mDatabase.insertMessage(messageList.get(cnt).getFromJid(),
                            messageList.get(cnt).getToJid(),
                            messageList.get(cnt).getSendDate(),
                            messageList.get(cnt).getMessage(),
                            messageList.get(cnt).getMessageType(),
                            messageList.get(cnt).getMessageStatus(),
                            messageList.get(cnt).getMime(),
                            messageList.get(cnt).getMimeurl(),
                            messageList.get(cnt).getDownload(),
                            messageList.get(cnt).getDownloadPath(),
                            messageList.get(cnt).getBlob(),
                            messageList.get(cnt).getStanzaId());

                    Bundle bundle = new Bundle();
                    // Message type "2" marks a message sent by this user; every other value is
                    // reported as received.
                    if(messageList.get(cnt).getMessageType().equalsIgnoreCase("2")) {
                        bundle.putString("messageType", "Sent");
                    }
                    else {
                        bundle.putString("messageType", "Received");
                    }
                    bundle.putString("message", ""+messageList.get(cnt).getMessage());
                    Intent intent = new Intent("com.solnebex.message");
                    // Setting the package keeps this broadcast inside the host app.
                    intent.setPackage(context.getPackageName());
                    intent.putExtras(bundle);
                    context.sendBroadcast(intent);

                    SharedPreferences preference = context.getSharedPreferences("kapchatpreference",0);
                    String userName = preference.getString("userName","");

                    SharedPreferences newRef = context.getSharedPreferences("kapchatnewRef",0);
                    // The unread count lives in its own preference file, kapchatnewRef, and
                    // carries over between tasks; each notified message adds one.
                    unreadCount = newRef.getInt("unreadCount",0);

                    System.out.println("###### newcount is : "+unreadCount);

                    boolean ownMessage = false;
                    if(messageList.get(cnt).getFromJid() != null
                    && !messageList.get(cnt).getFromJid().equalsIgnoreCase("")) {
                     // A sender jid that contains the stored userName counts as this user's own
                     // message and gets no notification or count.
                     if (messageList.get(cnt).getFromJid().contains(userName)) {
                         ownMessage = true;
                     }
                   }

                    if(notifyEnabled && !ownMessage) {
                        unreadCount = unreadCount + 1;
                        System.out.println("#### value is : "+messageList.get(cnt).getMessage());
                        System.out.println("#### new count value is : "+unreadCount);

                            SharedPreferences.Editor editor = newRef.edit();
                            editor.putInt("unreadCount", unreadCount);
                            // commit() writes synchronously, which is acceptable here because this
                            // runs on the background thread.
                            editor.commit();

                            showNotification(messageList.get(cnt).getMessage());
                      }
                 }
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Shows nothing while the screenPresent preference is "yes". Otherwise appends the message to
     * the stored kapchatNotificationList and posts one inbox-style notification listing every
     * stored message.
     */
    public void showNotification(String message)
    {
        if(context != null) {
            SharedPreferences pre = context.getSharedPreferences("kapchatpreference",0);
            String screenPresent = pre.getString("screenPresent","");
            if(!screenPresent.equalsIgnoreCase("yes")) {
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(context, "0101")
                                .setSmallIcon(R.drawable.kapchatnotification)
                                .setContentTitle("You have a New Message")
                                .setContentText("" + message)
                                .setAutoCancel(true)
                            .setColor(context.getResources().getColor(R.color.kapchatendcolor))
                                .setPriority(NotificationCompat.PRIORITY_MAX);
                        builder.setVibrate(new long[]{100, 100, 100, 100, 100});


                SharedPreferences kapchatpreferences = context.getSharedPreferences("kapchatpreference",0);
                String data = kapchatpreferences.getString("kapchatNotificationList","");
                if(data.equalsIgnoreCase(""))
                {

                    ArrayList<KapchatNotificationStructure> structures = new ArrayList<KapchatNotificationStructure>();
                    KapchatNotificationStructure obj = new KapchatNotificationStructure();
                    obj.setMessage(message);
                    obj.setTojid(""+context.getSharedPreferences("kapchatpreference",0).getString("supportId",""));
                    structures.add(obj);

                    SharedPreferences.Editor editor = context.getSharedPreferences("kapchatpreference",0).edit();
                    // The wrapper key must match the SerializedName in KapchatNotifcationParse, or
                    // the list reads back as null.
                    editor.putString("kapchatNotificationList",""+"{\"KapchatNotificationStructure\":"+new Gson().toJson(structures)+"}");
                    editor.commit();

                }
                else {
                    KapchatNotifcationParse nuffcationParse = new Gson().fromJson(data,KapchatNotifcationParse.class);

                    ArrayList<KapchatNotificationStructure> structures = new ArrayList<KapchatNotificationStructure>();
                    structures.addAll(nuffcationParse.getList());

                    KapchatNotificationStructure obj = new KapchatNotificationStructure();
                    obj.setMessage(message);
                    obj.setTojid(""+context.getSharedPreferences("kapchatpreference",0).getString("supportId",""));

                    structures.add(obj);

                    SharedPreferences.Editor editor = context.getSharedPreferences("kapchatpreference",0).edit();
                    editor.putString("kapchatNotificationList",""+"{\"KapchatNotificationStructure\":"+new Gson().toJson(structures)+"}");
                    editor.commit();
                }

                // Re-reads the list just written so that both branches feed the same inbox view.
                KapchatNotifcationParse nuffcationParse = new Gson().fromJson(context.getSharedPreferences("kapchatpreference",0).getString("kapchatNotificationList",""),KapchatNotifcationParse.class);

                ArrayList<KapchatNotificationStructure> structureArrayList = new ArrayList<KapchatNotificationStructure>();
                structureArrayList.clear();
                structureArrayList.addAll(nuffcationParse.getList());


                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.setBigContentTitle("New Message");
                for(int cnt = structureArrayList.size()-1;cnt >= 0; cnt--){
                        String line = ""+ structureArrayList.get(cnt).getMessage();
                        inboxStyle.addLine(""+structureArrayList.get(cnt).getMessage());
                }
                inboxStyle.setSummaryText(structureArrayList.size() + " unread messages");

                builder.setStyle(inboxStyle);

                // Sound is set only for the first message of a stack, so later updates arrive
                // without it.
                if(structureArrayList.size() == 1) {
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    builder.setSound(defaultSoundUri);
                }
                Intent intent = new Intent(context, KapchatScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // From API 26 a notification posted without a registered channel is not shown. The
                // id "0101" must match the one given to the builder. Creating an existing channel
                // again does not change its importance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel
                            ("0101", "New Message", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setDescription("New Message");
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.setVibrationPattern(new long[]{100, 100, 100, 100});
                    channel.enableVibration(true);
                    notificationManager.createNotificationChannel(channel);
                }
                // The fixed id 0 makes each post replace the previous notification instead of
                // adding another.
                notificationManager.notify(0, builder.build());
            }
        }
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        // Runs on the main thread after insertion; receivers are told only when something was
        // stored.
        if(dataChanged) {
            Intent intent = new Intent("com.solnebex.kapchatupdate");
            context.sendBroadcast(intent);
            if(updateListener != null)
                updateListener.update(true);
        }
    }
}
