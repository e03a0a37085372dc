/*
 * Saves download results for each message on a background thread. For each message it writes the
 * status, mime URL, download flag, local path and image bytes by conversation id. It then always
 * broadcasts the list to this app's receivers on "com.solnebex.kapchatupdate", with
 * "downloadStatus" set to "yes" and the list under "downloadList". Unlike the other update tasks
 * here, it takes no listener.
 */
package com.solnebex.kapchatsdk.helper;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;

import java.util.ArrayList;

public class Kapchatdownloadupdate extends AsyncTask<ArrayList<KapchatMessageList>, Void, Void> {
    Context context;
    private KapchatDatabaseHelper mDatabase;
    ArrayList<KapchatMessageList> downloads;
    public Kapchatdownloadupdate(Context context)
    {
        this.context = context;
        mDatabase = KapchatDatabaseInstance.getDbInstance(context);
    }

    @Override
    protected Void doInBackground(ArrayList<KapchatMessageList>... params) {
        downloads = new ArrayList<>();
        downloads.clear();
        // Only the first list passed to execute is used. A null list skips the updates, but the
        // broadcast still goes out.
        downloads = params[0];
        if(downloads!=null) {
            for (int a = 0; a < downloads.size(); a++) {
                // All six values come from the same message and go to the database in a single
                // call per message, in list order.
                mDatabase.updateStatusFromDownload(downloads.get(a).getConversationId(),downloads.get(a).getMessageStatus(),
                        downloads.get(a).getMimeurl(),downloads.get(a).getDownload(),downloads.get(a).getDownloadPath(),downloads.get(a).getBlob());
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
        extras.putString("downloadStatus", "yes");
        Intent intent = new Intent("com.solnebex.kapchatupdate");
        intent.putExtras(extras);
        // Sent through the Serializable overload, so the elements must be serializable. The value
        // is null when the input list was null.
        intent.putExtra("downloadList", downloads);
        // Limits delivery to receivers inside this app's package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
