/*
 * The database helper is fetched once in the constructor, and the task is then started with
 * execute(list). Only the first list passed to execute is read, with one database update per
 * message. The broadcast in onPostExecute follows on the main thread once all updates have run.
 */
package com.solnebex.kapchatsdk.structure;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.util.ArrayList;

/**
 * Writes each message's attachment status to the database off the main thread, then broadcasts
 * "com.solnebex.kapchatupdate" so receivers can reload.
 */
public class KapchatUpdateAttachmentMessageStatus extends AsyncTask<ArrayList<KapchatMessageList>, Void, Void> {

    Context context;
    IkapchatMessages listener;
    ArrayList<KapchatMessageList> messages;
    private KapchatDatabaseHelper mDatabase;

    public KapchatUpdateAttachmentMessageStatus(Context context, IkapchatMessages listener) {
        this.context = context;
        this.listener = listener;
        this.mDatabase = KapchatDatabaseInstance.getDbInstance(context);
    }

    @Override
    // android.os.AsyncTask
    protected Void doInBackground(ArrayList<KapchatMessageList>... params) {
        this.messages = new ArrayList<>();
        this.messages.clear();
        this.messages = params[0];
        // A null list writes nothing, but AsyncTask still calls onPostExecute, so the update
        // broadcast is sent anyway; an empty list behaves the same way.
        if (this.messages == null) {
            return null;
        }
        // Each row is found by conversation id plus stanza id and given that message's status and
        // send date, so a list of three messages makes three separate update calls.
        for (int i = 0; i < this.messages.size(); i++) {
            this.mDatabase.updateAttachmentStatus(this.messages.get(i).getConversationId(), this.messages.get(i).getStanzaId(), this.messages.get(i).getMessageStatus(), this.messages.get(i).getSendDate());
        }
        return null;
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        this.context.sendBroadcast(new Intent("com.solnebex.kapchatupdate"));
    }
}
