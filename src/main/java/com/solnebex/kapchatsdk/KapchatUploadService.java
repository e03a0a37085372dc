/*
 * Uploads the files of chat messages that have status "5" to Amazon S3, then announces each upload
 * to the recipient as an XMPP chat message. A message list delivered through getMessageList is
 * filtered into pendingMessages, and each entry is marked "6". uploadimage then copies each entry
 * into a KapchatAttachmentStructure and starts one upload task for it. That task's doInBackground
 * puts the file into the bucket and stores its public URL. Its onPostExecute sends a JSON-wrapped
 * chat message over KapchatConnection.mConnection and records the outcome through the
 * attachment-status helpers. Those helpers report back to update(), which broadcasts a refresh
 * intent. Credentials, identity and session values come from the "kapchatpreference"
 * SharedPreferences.
 */
package com.solnebex.kapchatsdk;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import com.solnebex.kapchatsdk.attachments.KapchatAttachmentStructure;
import com.solnebex.kapchatsdk.helper.KapchatReadAllMesages;
import com.solnebex.kapchatsdk.helper.KapchatUpdateattachmentStatus;
import com.solnebex.kapchatsdk.interfaces.IUpdatenotify;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;
import com.solnebex.kapchatsdk.structure.KapchatUpdateAttachmentMessageStatus;
import com.solnebex.kapchatsdk.structure.KapchatUpdateAttachments;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.impl.JidCreate;

/**
 * Suppresses deprecation warnings from deprecated APIs used here, such as AsyncTask.
 */
@SuppressWarnings("deprecation")
public class KapchatUploadService extends Service implements
        IkapchatMessages, IUpdatenotify {

    /**
     * Entries whose status is "5", rebuilt on each getMessageList call and read by uploadimage to
     * start one upload per entry.
     */
    ArrayList<KapchatMessageList> pendingMessages = new ArrayList<KapchatMessageList>();
    /**
     * Overwritten by every successful onPostExecute with a chat to the current attachment's
     * recipient, so it only ever holds the most recent chat.
     */
    Chat chat;
    /**
     * Callback handed to every KapchatUpdateattachmentStatus task; uploadimage sets it to this
     * service.
     */
    IUpdatenotify updateNotifier;
    /**
     * Single binder instance returned from every onBind, so all bound clients reach the same
     * service object.
     */
    private final IBinder mbinder = new Localbinder();

    /**
     * Lets a bound client call getService() and then invoke readAllMessages or other public
     * methods directly.
     */
    public class Localbinder extends Binder {
        public KapchatUploadService getService() {
            return KapchatUploadService.this;
        }

    }

    /**
     * Receives the full message list, keeps only status "5" entries, marks each of them "6" in
     * storage, and then starts their uploads.
     */
    @Override
    public void getMessageList(ArrayList<KapchatMessageList> messagelist) {

        // Clearing first means a later call replaces the pending set rather than adding to it.
        pendingMessages.clear();
        for (int i = 0; i < messagelist.size(); i++) {
            // Matches case-insensitively on the string "5"; an entry with a null status would
            // throw here and abort the whole call.
            if (messagelist.get(i).getMessageStatus()
                    .equalsIgnoreCase("5")) {
                pendingMessages.add(messagelist.get(i));
            }
        }

        for (int i = 0; i < pendingMessages.size(); i++) {

            // Each status change gets its own one-element list and its own task.
            ArrayList<KapchatUpdateAttachments> UpdateTasks = new ArrayList<KapchatUpdateAttachments>();

            KapchatUpdateAttachments task = new KapchatUpdateAttachments();
            task.setConversationid((pendingMessages.get(i).getConversationId()));
            task.setMimeurl((pendingMessages.get(i).getMimeurl()));
            task.setMessagestatus(("6"));
            UpdateTasks.add(task);

            // These tasks run on the shared thread pool, so they are not ordered relative to each
            // other or to the uploads started below.
            new KapchatUpdateattachmentStatus(getApplicationContext(),
                    updateNotifier, true).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, UpdateTasks);
        }

        // Runs right after the status tasks are queued, using the pendingMessages just built.
        uploadimage();
    }

    @Override
    public void clearMultiple(Boolean status, ArrayList<String> stanzaIds) {

    }

    @Override
    public void getPaginationList(ArrayList<KapchatMessageList> moremessage) {

    }

    @Override
    public void updateMessageList(Boolean status,
                                  ArrayList<KapchatMessageList> messageids) {

    }

    @Override
    public void readMessageList(int status) {

    }

    /**
     * Every binding receives the same Localbinder.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return mbinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delegates to Service, so the start behaviour is the platform default.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Starts a KapchatReadAllMesages task on the thread pool with this service as its
     * IkapchatMessages callback, so its result arrives in getMessageList.
     */
    public void readAllMessages() {
        new KapchatReadAllMesages(getApplicationContext(), this, 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void clearMessages(Boolean status) {

    }

    /**
     * Called by the attachment-status tasks; only a true flag sends the
     * "com.solnebex.kapchatupdate" broadcast, so listeners refresh once rather than per update.
     */
    @Override
    public void update(Boolean lastupdate) {

        if (lastupdate) {
            Intent i = new Intent("com.solnebex.kapchatupdate");
            sendBroadcast(i);
        }

    }

    /**
     * Starts one upload task for each pending message; an empty list starts nothing.
     */
    public void uploadimage() {
        // Sets the notifier before any onPostExecute can use it, so upload results reach update().
        updateNotifier = this;
        if (pendingMessages.size() != 0) {
            for (int i = 0; i < pendingMessages.size(); i++) {
                KapchatAttachmentStructure s3structure = new KapchatAttachmentStructure();
                s3structure.setBody(pendingMessages.get(i).getMessage());
                s3structure.setDownload((pendingMessages.get(i).getDownload()));
                // The download path is copied into both downloadpath and filepath, and filepath is
                // the file that doInBackground uploads.
                s3structure.setDownloadpath((pendingMessages.get(i)
                        .getDownloadPath()));
                s3structure.setFilepath((pendingMessages.get(i)
                        .getDownloadPath()));
                s3structure.setFromjid((pendingMessages.get(i).getFromJid()));
                s3structure.setMessagestatus((pendingMessages.get(i)
                        .getMessageStatus()));
                s3structure.setMime(pendingMessages.get(i).getMime());
                s3structure.setMimeurl((pendingMessages.get(i).getMimeurl()));
                s3structure.setSenddate(pendingMessages.get(i).getSendDate());
                s3structure.setTojid(pendingMessages.get(i).getToJid());
                s3structure
                        .setType((pendingMessages.get(i).getMessageType()));
                s3structure.setConversationid((pendingMessages.get(i)
                        .getConversationId()));

                // execute() uses AsyncTask's default executor, which runs the upload tasks one
                // after another rather than in parallel.
                new upload().execute(s3structure);

            }

        }

    }

    /**
     * Uploads one attachment in the background and then, on the main thread, sends the chat
     * message and records the status.
     */
    public class upload extends
            AsyncTask<KapchatAttachmentStructure, Void, String> {
        /**
         * Holds only the single structure passed to execute, so both loops below run once per
         * task.
         */
        ArrayList<KapchatAttachmentStructure> attachlist = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(KapchatAttachmentStructure... Ymessage) {
            // Only the first argument is used; any further structures passed to execute are
            // ignored.
            attachlist.add(Ymessage[0]);
            try {
                for (int i = 0; i < attachlist.size(); i++) {
                    // A null body becomes "attachment", and that value later becomes the message
                    // label.
                    if (attachlist.get(i).getBody() == null) {
                        attachlist.get(i).setBody("attachment");
                    }

                    // If the path does not exist, length() reports 0 and the FileInputStream below
                    // throws, which makes the task return "no".
                    File file = new File(attachlist.get(i).getFilepath());
                    ObjectMetadata meta = new ObjectMetadata();
                    meta.setContentLength(file.length());
                    String nameconverted = "kapchatattach";
                    // Current time in milliseconds, which keeps keys from the same device in time
                    // order.
                    String devicestamp = ""
                            + Calendar.getInstance().getTimeInMillis();
                    String filenm = file.getName();
                    // The extension is the text after the last dot, so "a.b.jpg" gives "jpg", and
                    // a name with no dot uses the whole name as its extension.
                    String famr[] = filenm.split("\\.");
                    int size = famr.length;
                    String ext = famr[size - 1];
                    // For "photo.jpg" this gives "kapchatattach_1_<millis>_<32 hex chars>.jpg";
                    // the dashless UUID makes each key unique.
                    String keyname = nameconverted.replaceAll(" ", "_") + "_1_"
                            + devicestamp + "_"
                            + UUID.randomUUID().toString().replace("-", "")
                            + "." + ext;

                    // Credentials are read from preferences on every upload and default to empty
                    // strings when they are absent.
                    String s3secretkey = getSharedPreferences(
                            "kapchatpreference", 0)
                            .getString("uploadSecretKey",
                                    "");
                    String s3awskey = getSharedPreferences(
                            "kapchatpreference", 0)
                            .getString("uploadAccessKey",
                                    "");
                    // A new client is built for each file from the stored access and secret keys.
                    AmazonS3Client s3Client = new AmazonS3Client(
                            new BasicAWSCredentials(s3awskey + "",
                                    s3secretkey + ""));
                    // The endpoint can be overridden with the "kapchat.s3.endpoint" system
                    // property and otherwise uses the public S3 endpoint.
                    s3Client.setEndpoint(System.getProperty("kapchat.s3.endpoint", "https://s3.amazonaws.com"));
                    // The stream is given to the request together with metadata carrying the file
                    // length, so the SDK knows the content size up front.
                    InputStream isBody = new FileInputStream(file);

                    PutObjectRequest por = new PutObjectRequest(
                            "chat-file-attachments", keyname, isBody,
                            meta);

                    // The object is written first and then made publicly readable, so the URL
                    // saved below can be fetched without credentials.
                    s3Client.putObject(por);
                    s3Client.setObjectAcl("chat-file-attachments", keyname,
                            CannedAccessControlList.PublicRead);
                    // Replaces the structure's mimeurl with the object's S3 URL, which
                    // onPostExecute sends and stores.
                    attachlist
                            .get(i)
                            .setMimeurl(
                                    s3Client.getUrl("chat-file-attachments", keyname).toString());

                }
            } catch (Exception e) {
                // Any failure, such as a missing file, bad credentials or a network error, makes
                // the whole task report "no".
                e.printStackTrace();
                return "no";

            }

            return "yes";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Always true here, because doInBackground adds its argument before anything can fail.
            if (attachlist.size() != 0) {
                for (int h = 0; h < attachlist.size(); h++) {
                    // Comparing with "yes" picks the send path; any other result marks the
                    // attachment "7".
                    if (result.equalsIgnoreCase("yes")) {

                        {
                            try {

                                // Relies on the shared KapchatConnection.mConnection; a null or
                                // closed connection throws, and the catch below handles it.
                                ChatManager chatmanager = ChatManager
                                        .getInstanceFor(KapchatConnection.mConnection);
                                // The listener ignores incoming messages, so this chat is used
                                // only for sending.
                                chat = chatmanager.createChat(
                                        JidCreate.entityBareFrom(attachlist
                                                .get(h).getTojid()),
                                        new ChatMessageListener() {
                                            @Override
                                            public void processMessage(
                                                    Chat chat1,
                                                    final Message message) {
                                            }
                                        });

                                // Addressed to the attachment's recipient JID; a malformed JID
                                // throws and leads to the catch block.
                                final Message message = new Message(
                                        JidCreate.bareFrom(attachlist.get(h)
                                                .getTojid()),
                                        Message.Type.chat);
                                KapchatSendMessageStructure mystructure = new KapchatSendMessageStructure();
                                mystructure.enquiryId = "0";
                                mystructure.fromJid = ""
                                        + getSharedPreferences(
                                        "kapchatpreference",
                                        0).getString(
                                        "userName", "");
                                // A stored lead id that is not numeric throws
                                // NumberFormatException and sends control to the catch block.
                                mystructure.leadId = Integer
                                        .parseInt(getSharedPreferences(
                                                "kapchatpreference",
                                                0).getString(
                                                "leadId", "0"));
                                // Keeps only the file name: a filepath of "/sdcard/a.jpg" gives
                                // "a.jpg", and an empty path gives "attachment".
                                String mes = ("/attachment" + attachlist.get(h)
                                        .getFilepath());
                                mystructure.message = ""
                                        + mes.substring(mes.lastIndexOf("/") + 1);
                                mystructure.messageId = null;
                                mystructure.receiverName = null;
                                mystructure.sentDate = System.currentTimeMillis();
                                mystructure.senderName = ""
                                        + getSharedPreferences(
                                        "kapchatpreference",
                                        0).getString(
                                        "contactName", "");
                                mystructure.supportId = ""
                                        + getSharedPreferences(
                                        "kapchatpreference",
                                        0).getString(
                                        "supportId", "");
                                mystructure.taskId = 0;
                                mystructure.toJid = null;

                                mystructure.fromResource = getSharedPreferences(
                                        "kapchatpreference", 0)
                                        .getString(
                                                "kapchatresource",
                                                "");
                                mystructure.mime = "" + attachlist.get(h).getMime();
                                mystructure.label = "" + attachlist.get(h)
                                        .getBody();
                                // The URL set by doInBackground.
                                mystructure.url = "" + attachlist.get(h).getMimeurl().toString();
                                String guest = getSharedPreferences(
                                        "kapchatpreference", 0)
                                        .getString(
                                                "guestsession", "");
                                // Only guest sessions add taskId and ticketId; otherwise taskId
                                // stays 0 and ticketId stays unset.
                                if (guest.equalsIgnoreCase("true")) {
                                    // With no stored taskId the default "" fails to parse, so the
                                    // send is abandoned and the status becomes "10".
                                    mystructure.taskId = Integer
                                            .parseInt(getSharedPreferences(
                                                    "kapchatpreference",
                                                    0).getString(
                                                    "taskId", ""));

                                    mystructure.ticketId = getSharedPreferences(
                                            "kapchatpreference",
                                            0).getString(
                                            "ticketId", "");
                                }
                                // Wraps the Gson-serialized structure as
                                // {"key":…,"supportChatMessage":{…},"type":…}, using the key and
                                // type constants from KapchatHelper.
                                String body = "{\"key\":\""
                                        + KapchatHelper.supportmessagekey
                                        + "\",\"supportChatMessage\":"
                                        + new Gson().toJson(mystructure)
                                        + ",\"type\":\""
                                        + KapchatHelper.supporttype + "\"}";
                                message.setBody("" + body);
                                message.setType(Message.Type.chat);
                                // nextInt(900000) gives 0 to 899999, so adding 100000 yields a
                                // six-digit number from 100000 to 999999, which is appended to the
                                // generated stanza id.
                                int random = new Random().nextInt(900000) + 100000;
                                message.setStanzaId(message.getStanzaId()
                                        + random);
                                // Sent after the stanza id has changed, so the id stored below
                                // matches the id on the wire.
                                chat.sendMessage(message);

                                ArrayList<KapchatMessageList> data = new ArrayList<KapchatMessageList>();
                                data.clear();
                                // Records the sent message with status "1", its final stanza id
                                // and the same sentDate that went into the JSON.
                                KapchatMessageList dm = new KapchatMessageList();
                                dm.setConversationId(attachlist.get(h)
                                        .getConversationid());
                                dm.setStanzaId(message.getStanzaId());
                                dm.setMessageStatus("1");
                                long date = mystructure.sentDate;
                                dm.setSendDate("" + date);
                                data.add(dm);

                                // Passes a null callback, so this update reports to no listener.
                                new KapchatUpdateAttachmentMessageStatus(
                                        getApplicationContext(), null)
                                        .executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR,
                                                data);

                                // Marks the attachment row "1" and reports through updateNotifier,
                                // which can trigger the refresh broadcast.
                                ArrayList<KapchatUpdateAttachments> UpdateTasks = new ArrayList<KapchatUpdateAttachments>();

                                KapchatUpdateAttachments task = new KapchatUpdateAttachments();
                                task.setConversationid((attachlist.get(h)
                                        .getConversationid()));
                                task.setMimeurl((attachlist.get(h).getMimeurl()));
                                task.setMessagestatus(("1"));
                                UpdateTasks.add(task);

                                new KapchatUpdateattachmentStatus(
                                        getApplicationContext(),
                                        updateNotifier, true).executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR,
                                        UpdateTasks);

                                // Saves the current local time as "yyyy/MM/dd HH:mm:ss" under
                                // "lastLogout" after each successful send.
                                SharedPreferences.Editor editor = getSharedPreferences(
                                        "kapchatpreference", 0)
                                        .edit();
                                editor.putString(
                                        "lastLogout",
                                        "" + new SimpleDateFormat(
                                                "yyyy/MM/dd HH:mm:ss")
                                                .format(new Date()));

                                // commit() writes synchronously on the main thread.
                                editor.commit();

                            } catch (Exception e) {
                                // Reached when sending or recording fails after a successful
                                // upload, including the parse failures above.
                                e.printStackTrace();

                                ArrayList<KapchatUpdateAttachments> UpdateTasks = new ArrayList<KapchatUpdateAttachments>();

                                KapchatUpdateAttachments task = new KapchatUpdateAttachments();
                                task.setConversationid((attachlist.get(h)
                                        .getConversationid()));
                                task.setMimeurl((attachlist.get(h).getMimeurl()));
                                // Inside this branch result is always "yes", so this path marks
                                // the attachment "10".
                                if (result.equalsIgnoreCase("yes")) {
                                    task.setMessagestatus(("10"));
                                } else {
                                    task.setMessagestatus(("7"));
                                }
                                UpdateTasks.add(task);

                                new KapchatUpdateattachmentStatus(
                                        getApplicationContext(),
                                        updateNotifier, true).executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR,
                                        UpdateTasks);

                            }
                        }

                    } else {
                        // Upload failed: the attachment keeps its original mimeurl and is marked
                        // "7".
                        ArrayList<KapchatUpdateAttachments> UpdateTasks = new ArrayList<KapchatUpdateAttachments>();

                        KapchatUpdateAttachments task = new KapchatUpdateAttachments();
                        task.setConversationid((attachlist.get(h)
                                .getConversationid()));
                        task.setMimeurl((attachlist.get(h).getMimeurl()));
                        task.setMessagestatus(("7"));
                        UpdateTasks.add(task);

                        new KapchatUpdateattachmentStatus(getApplicationContext(),
                                updateNotifier, true).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, UpdateTasks);
                    }

                }
            }
        }
    }
}
