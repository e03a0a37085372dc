/*
 * Writes each message's status back to the database by conversation id on a background thread. It
 * then broadcasts the same list to this app's receivers on the "com.solnebex.kapchatupdate"
 * action, with "updateStatus" set to "yes" and the list under "updateList". Only the first list
 * passed to execute is processed.
 */
package com.solnebex.kapchatsdk.helper;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.util.ArrayList;

public class KapchatUpdateConversationId extends AsyncTask<ArrayList<KapchatMessageList>, Void, Void> {
    Context context;
    IkapchatMessages listener;
    private KapchatDatabaseHelper mDatabase;
    ArrayList<KapchatMessageList> messages;


    public KapchatUpdateConversationId(Context context, IkapchatMessages listener)
    {

        this.context = context;
        this.listener = listener;
        mDatabase = KapchatDatabaseInstance.getDbInstance(context);
    }

    @Override
    protected Void doInBackground(ArrayList<KapchatMessageList>... params) {

        messages = new ArrayList<>();
        messages.clear();
        // Replaces the empty list created just above with the caller's list. Any further arguments
        // to execute are ignored.
        messages = params[0];
        if(messages!=null) {
            for (int a = 0; a < messages.size(); a++) {
                // One database update per message, in list order, using that message's
                // conversation id and status.
                mDatabase.updateStatusUsingConversationId(messages.get(a).getConversationId(),messages.get(a).getMessageStatus());
            }
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Bundle extras = new Bundle();
        extras.putString("updateStatus", "yes");
        Intent intent = new Intent("com.solnebex.kapchatupdate");
        intent.putExtras(extras);
        // An ArrayList goes through the Serializable overload, so its elements must be
        // serializable for the broadcast to be built. A null input list is sent as a null extra.
        intent.putExtra("updateList", messages);
        // Restricting the intent to this package keeps the broadcast inside the app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

    }
}
