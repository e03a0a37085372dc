/*
 * Updates attachment rows on a background thread. For each item it writes the mime URL and message
 * status against the item's conversation id. Afterwards it broadcasts the same list on the shared
 * "com.solnebex.kapchatupdate" action, flagged by "uploadStatus" and carried under "uploadList".
 * The listener is never called. It serves only to decide whether that broadcast is sent.
 */
package com.solnebex.kapchatsdk.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IUpdatenotify;
import com.solnebex.kapchatsdk.structure.KapchatUpdateAttachments;

import java.util.ArrayList;

public class KapchatUpdateattachmentStatus extends AsyncTask<ArrayList<KapchatUpdateAttachments>, Void, Void> {
    Context context;
    IUpdatenotify listener;
    Boolean notifyOnFinish;
    private KapchatDatabaseHelper mDatabase;
    ArrayList<KapchatUpdateAttachments> attachments;
    String message;


    public KapchatUpdateattachmentStatus(Context context, IUpdatenotify listener,Boolean notify)
    {

        this.context = context;
        this.listener = listener;
        mDatabase = KapchatDatabaseInstance.getDbInstance(context);
        notifyOnFinish = notify;
    }



    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // A null listener suppresses the broadcast, but the database updates in doInBackground
        // have already run.
        if (listener != null) {
            Bundle extras = new Bundle();
            // "uploadStatus" marks this as an upload update on the shared
            // "com.solnebex.kapchatupdate" action.
            extras.putString("uploadStatus", "yes");
            Intent intent = new Intent("com.solnebex.kapchatupdate");
            intent.putExtras(extras);
            // The list goes through the Serializable overload, so its elements must be
            // serializable for the broadcast to be built.
            intent.putExtra("uploadList", attachments);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    @Override
    protected Void doInBackground(ArrayList<KapchatUpdateAttachments>... params) {
        Uri result;
        Uri baseUri = Uri.parse("content://com.solnebex");
        Uri contentUri  = baseUri.buildUpon().appendPath("ContentPath").build();
        result = Uri.parse(contentUri + "/message");
        attachments = new ArrayList<>();
        attachments.clear();
        // Only the first list passed to execute is processed. A null list skips all updates and
        // broadcasts a null extra.
        attachments = params[0];
        if(attachments!=null) {
            for (int a = 0; a < attachments.size(); a++) {
                // One database update per attachment, in list order, each keyed by its
                // conversation id.
                mDatabase.updateAttachmentMessage( attachments.get(a).getConversationid(),
                        attachments.get(a).getMimeurl(), attachments.get(a).getMessagestatus());
            }
        }
        return null;
    }
}
