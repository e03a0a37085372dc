/*
 * Resends messages held locally while offline. The constructor starts KapchatReadOfflineMessage on
 * the thread pool with this object as its IkapchatMessages callback. The getMessageList delivery
 * triggers sending, which pushes each message over the shared Smack connection in
 * KapchatConnection as a JSON envelope. KapchatUpdateMessageStatus then runs on the pending list
 * with this object again as callback. Only getMessageList does work; the other callbacks are
 * empty.
 */
package com.solnebex.kapchatsdk;

import android.content.Context;
import android.os.AsyncTask;

import com.solnebex.kapchatsdk.helper.KapchatReadOfflineMessage;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;
import com.solnebex.kapchatsdk.structure.NoCarbon;
import com.solnebex.kapchatsdk.structure.NoCopy;
import com.solnebex.kapchatsdk.structure.NoPermanantStoreElement;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.impl.JidCreate;

public class KapchatOfflineMessage implements IkapchatMessages {

    ArrayList<KapchatMessageList> messages;
    /**
     * Holds the same element objects as messages, so status and date changes made while sending
     * show in both lists.
     */
    ArrayList<KapchatMessageList> pendingMessages = new ArrayList<KapchatMessageList>();
    IkapchatMessages callback = this;
    Context context = null;
    Chat chat;

    public KapchatOfflineMessage(Context context,String supportId)
    {
        this.context = context;
        messages = new ArrayList<KapchatMessageList>();
        messages.clear();
        KapchatReadOfflineMessage readOfflineMessages = new KapchatReadOfflineMessage(context,callback,supportId);
        readOfflineMessages.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void clearMessages(Boolean value) {

    }

    @Override
    public void readMessageList(int value) {

    }

    @Override
    public void getMessageList(ArrayList<KapchatMessageList> messages) {
        // Messages accumulate across deliveries. A null or empty delivery adds nothing but still
        // re-runs sending over everything gathered so far.
        if(messages != null && messages.size() > 0)
        {
            this.messages.addAll(messages);
        }

        // sending returns true on every path, so the update task starts whenever at least one
        // message is held. This includes messages skipped because no connection was up.
        if(sending(this.messages))
        {
            if(this.messages.size() > 0) {
            KapchatUpdateMessageStatus updateMessageStatus = new KapchatUpdateMessageStatus(context, this);
            updateMessageStatus.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pendingMessages);
          }
        }
    }



    @Override
    public void clearMultiple(Boolean value, ArrayList<String> stanzas) {

    }

    @Override
    public void updateMessageList(Boolean value, ArrayList<KapchatMessageList> updateStructures) {

    }

    public boolean sending(ArrayList<KapchatMessageList> list)
    {
        // Rebuilt from list on each call. Items are sent only while the connection exists and is
        // connected; otherwise they pass through unchanged.
        pendingMessages.clear();
        pendingMessages.addAll(list);

        for(int cnt = 0; cnt < pendingMessages.size();cnt++)
        {
            try {
                if(KapchatConnection.mConnection != null &&
                        KapchatConnection.mConnection.isConnected()) {

                    // A new Smack chat is opened for every message. It is addressed to the
                    // supportId stored in preferences, not the one given to the constructor, and
                    // its listener ignores replies.
                    chat = ChatManager.getInstanceFor(KapchatConnection.mConnection).createChat(JidCreate.entityBareFrom(context.getSharedPreferences("kapchatpreference", 0).getString("supportId", "")), new ChatMessageListener() {
                        @Override
                        public void processMessage(Chat chat, Message message) {
                        }
                    });

                    Message messageToSend = new Message();
                    KapchatSendMessageStructure structure = new KapchatSendMessageStructure();

                    structure.enquiryId = "0";
                    structure.fromJid = "" + context.getSharedPreferences("kapchatpreference", 0).getString("userName", "");
                    // Integer.parseInt throws on a non-numeric leadId (or taskId below). That
                    // jumps to the catch and ends the loop.
                    structure.leadId = Integer.parseInt(context.getSharedPreferences("kapchatpreference", 0).getString("leadId", "0"));

                    // Type "3" replaces the stored text with a notice that the user, named from
                    // preferences, ended the session.
                    if (list.get(cnt).getMessageType().equalsIgnoreCase("3")) {
                        structure.message = context.getSharedPreferences("kapchatpreference", 0).getString("userName", "") + "  has terminated the chat session. Please do the needful and close the chat session.";
                    } else {
                        structure.message = "" + list.get(cnt).getMessage();
                    }

                    structure.messageId = null;
                    structure.receiverName = null;
                    long currentTime = System.currentTimeMillis();
                    structure.sentDate = currentTime;
                    structure.senderName = "" + context.getSharedPreferences("kapchatpreference", 0).getString("contactName", "");
                    structure.supportId = "" + context.getSharedPreferences("kapchatpreference", 0).getString("supportId", "");
                    structure.taskId = 0;
                    structure.toJid = null;

                    structure.fromResource = context.getSharedPreferences("kapchatpreference", 0).getString("kapchatresource", "");

                    // Only guest sessions carry taskId and ticketId; otherwise taskId stays 0.
                    if (context.getSharedPreferences("kapchatpreference", 0).getString("guestsession", "").equalsIgnoreCase("true")) {
                        structure.taskId = Integer.parseInt(context.getSharedPreferences("kapchatpreference", 0).getString("taskId", ""));
                        structure.ticketId = context.getSharedPreferences("kapchatpreference", 0).getString("ticketId", "");
                    }

                    // mime, label (the message text) and url are each copied only when the item's
                    // mime is non-null and that value is not "0".
                    if (list.get(cnt).getMime() != null && !list.get(cnt).getMime().equalsIgnoreCase("0")) {
                        structure.mime = "" + list.get(cnt).getMime();
                    }

                    if (list.get(cnt).getMime() != null && !list.get(cnt).getMessage().equalsIgnoreCase("0")) {
                        structure.label = "" + list.get(cnt).getMessage();
                    }

                    if (list.get(cnt).getMime() != null && !list.get(cnt).getMimeurl().equalsIgnoreCase("0")) {
                        structure.url = "" + list.get(cnt).getMimeurl().toString();
                    }


                    // Builds the body by concatenation, e.g.
                    // {"key":"K","supportChatMessage":{...},"type":"T"}, where K and T come from
                    // KapchatHelper. This is the shape KapchatMessageParsing reads.
                    String temp = ("{" + "\"key\":" + "\"" + KapchatHelper.supportmessagekey + "\"," + "\"supportChatMessage\":") + "" + new Gson().toJson(structure) + "," + "\"type\":" + "\"" + KapchatHelper.supporttype + "\"}";
                    messageToSend.setBody("" + temp);
                    messageToSend.setType(Message.Type.chat);
                    // Keeps the stored stanza id so the sent packet and the local entry share one
                    // id.
                    messageToSend.setStanzaId(pendingMessages.get(cnt).getStanzaId());

                    if (pendingMessages.get(cnt).getMessageType().equalsIgnoreCase("3")) {
                        messageToSend.addExtension(new NoPermanantStoreElement());
                        messageToSend.addExtension(new NoCopy());
                        messageToSend.addExtension(new NoCarbon());
                    }

                    // The finally closes the chat even if sendMessage throws. The exception then
                    // reaches the outer catch, so this item keeps its old status and date.
                    try {
                        chat.sendMessage(messageToSend);
                    } finally {
                        chat.close();
                    }
                    // Reached only after a successful send: sendDate becomes the same millisecond
                    // time put in sentDate, and messageStatus becomes "1".
                    pendingMessages.get(cnt).setSendDate(""+currentTime);
                    pendingMessages.get(cnt).setMessageStatus("1");
            }
            }
            catch (Exception e)
            {
                // An exception stops the loop, leaving later items unsent, yet true is still
                // returned.
                e.printStackTrace();
                return true;
            }
        }

      return true;
    }

    @Override
    public void getPaginationList(ArrayList<KapchatMessageList> structure) {

    }
}
