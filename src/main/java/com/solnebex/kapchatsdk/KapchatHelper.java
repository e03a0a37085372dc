package com.solnebex.kapchatsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.format.DateUtils;

import com.solnebex.kapchatsdk.activity.KapchatScreenActivity;
import com.solnebex.kapchatsdk.interfaces.CallBackResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's entry: the XMPP server settings, the message envelope's key and type, the list's date
 * formatters, the chat login (initialise) and the chat screen's start.
 */
public class KapchatHelper {

    /** XMPP server address and domain; settings, pointed at the chat server by the host. */
    public static String Host = System.getProperty("kapchat.xmpp.host", "localhost");
    public static String serviceName = System.getProperty("kapchat.xmpp.domain", "localhost");
    /** Suffix that turns a chat user name into its bare JID. */
    public static String mServiceName = "@" + serviceName;
    /** The envelope's "key" (the app's support key, set by initialise) and "type". */
    public static String supportmessagekey = "";
    public static String supporttype = "SUPPORT";

    /** Chat login endpoint; a setting, pointed at the chat backend by the host. */
    static String loginUrl() {
        return System.getProperty("kapchat.login.url", "https://localhost/") + "kapchat/login";
    }

    /**
     * Logs the customer in to the chat backend, which answers the XMPP account to use; on success
     * stores it and starts KapchatService with it. The callback gets "success" or the failure.
     */
    public static void initialise(final Context context, final String phoneNo, final String supportKey,
                                  final String encryptionKey, final CallBackResponse callBackResponse) {
        Host = System.getProperty("kapchat.xmpp.host", Host);
        serviceName = System.getProperty("kapchat.xmpp.domain", serviceName);
        mServiceName = "@" + serviceName;
        supportmessagekey = supportKey;
        final Context app = context.getApplicationContext();
        new AsyncTask<Void, Void, KapchatLoginResponse>() {
            @Override
            protected KapchatLoginResponse doInBackground(Void... voids) {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(loginUrl()).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    String form = "phone=" + URLEncoder.encode(phoneNo == null ? "" : phoneNo, "UTF-8")
                            + "&key=" + URLEncoder.encode(supportKey, "UTF-8")
                            + "&encryptionKey=" + URLEncoder.encode(encryptionKey, "UTF-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(form.getBytes("UTF-8"));
                    }
                    if (c.getResponseCode() != 200) return null;
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = c.getInputStream()) {
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                    }
                    return new Gson().fromJson(body.toString("UTF-8"), KapchatLoginResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(KapchatLoginResponse response) {
                if (response == null || !"success".equalsIgnoreCase(response.getStatus())) {
                    callBackResponse.intialiseResponse(response == null ? "failure" : "" + response.getStatus());
                    return;
                }
                SharedPreferences.Editor editor = app.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                editor.putString("leadId", "" + response.getLeadId());
                editor.putString("taskId", "" + response.getTaskId());
                editor.putString("ticketId", "" + response.getTicketId());
                editor.putString("guestsession", "false");
                if (response.getResourcePrefix() != null) {
                    editor.putString("resourcePrefix", response.getResourcePrefix());
                }
                editor.commit();

                Intent intent = new Intent(app, KapchatService.class);
                intent.putExtra("userName", response.getChatUserName());
                intent.putExtra("password", response.getChatPassword());
                intent.putExtra("contactName", response.getCustomerName());
                intent.putExtra("supportId", response.getSupportId());
                intent.putExtra("bucketName", response.getBucketName());
                intent.putExtra("uploadSecretKey", response.getUploadSecretKey());
                intent.putExtra("uploadAccessKey", response.getUploadAccessKey());
                app.startService(intent);
                callBackResponse.intialiseResponse("success");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void startChatScreen(Context context) {
        Intent intent = new Intent(context, KapchatScreenActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** "Today", "Yesterday" or the day's date, for the list's date headers. */
    public static String getFormattedDate(Context context, long time) {
        if (DateUtils.isToday(time)) return "Today";
        if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) return "Yesterday";
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(time));
    }

    public static String getFormattedTime(Context context, long time) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(time));
    }

    /** Keeps links in a message clickable but draws them without an underline. */
    public static void removeUnderlines(Spannable text) {
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, 0);
        }
    }
}
