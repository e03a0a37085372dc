/*
 * Reads every row of the kapchatmessages table on a background thread and turns each row into a
 * KapchatMessageList. On the main thread it hands the list to the listener, but only when mode is
 * 0. doInBackground fills the messages field and onPostExecute reads it afterwards, so the list is
 * complete before it is delivered. For any other mode the query still runs, but nothing is
 * reported.
 */
package com.solnebex.kapchatsdk.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.util.ArrayList;

public class KapchatReadAllMesages extends AsyncTask<Void, Void, Void> {
    Context context;
    IkapchatMessages listener;
    ArrayList<KapchatMessageList> messages = new ArrayList<>();
/**
 * Besides gating delivery in onPostExecute, mode is only passed to query as a string in the
 * sortOrder slot, where it has no effect.
 */
int mode=0;
    public KapchatReadAllMesages(Context context, IkapchatMessages listener,int mode)
    {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    protected Void doInBackground(Void... params) {
        messages.clear();
        // query ignores all five arguments, so this always returns the whole table.
        Cursor cursor = query(null,null,"kapchatmessages",null,""+mode);
        if(cursor != null && cursor.moveToFirst())
        {
            do
            {
                // Each row is mapped inside its own try. A row whose conversion throws, for
                // example because a column is missing and getColumnIndex gives -1, is logged and
                // dropped while the loop goes on with the next row.
                try {
                    KapchatMessageList message = new KapchatMessageList();
                    message.conversationId = cursor.getString(cursor.getColumnIndex("conversationid"));
                    message.message = cursor.getString(cursor.getColumnIndex("message"));
                    message.fromJid = cursor.getString(cursor.getColumnIndex("fromjid"));
                    message.toJid = cursor.getString(cursor.getColumnIndex("tojid"));
                    message.sendDate = cursor.getString(cursor.getColumnIndex("senddate"));
                    message.messageType = cursor.getString(cursor.getColumnIndex("messagetype"));
                    message.messageStatus = cursor.getString(cursor.getColumnIndex("messagestatus"));
                    message.mime = cursor.getString(cursor.getColumnIndex("mime"));
                    message.mimeurl = cursor.getString(cursor.getColumnIndex("mimeurl"));
                    message.download = cursor.getString(cursor.getColumnIndex("download"));
                    message.downloadPath = cursor.getString(cursor.getColumnIndex("downloadpath"));
                    // Unlike KapchatReadOfflineMessage, this reads the image bytes for every row,
                    // whether or not a download path exists.
                    message.blob = cursor.getBlob(cursor.getColumnIndex("image"));
                    message.stanzaId = cursor.getString(cursor.getColumnIndex("stanzaid"));
                    messages.add(message);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }while (cursor.moveToNext());
        }
        // Closed after the loop, including when the table is empty and moveToFirst returned false.
        if(cursor != null)
        {
            cursor.close();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public  Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,String sortOrder)
    {
        // The SQL is fixed: every row, ordered by messagestatus descending, with no bound
        // arguments.
        Cursor c= KapchatDatabaseInstance.getDbInstance(context).getReadableDatabase().rawQuery("SELECT  * FROM kapchatmessages ORDER BY messagestatus DESC ",null);
        return c;

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The listener is called only for mode 0, so for other modes it may be null without harm.
        if(mode == 0){
            listener.getMessageList(messages);
        }

    }
}
