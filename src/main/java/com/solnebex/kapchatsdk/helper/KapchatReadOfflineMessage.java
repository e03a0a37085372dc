/*
 * Reads message rows on a background thread in one of two modes. If conversationId is empty, it
 * picks rows with messagestatus 2 or 10 whose senddate falls in the last 30 minutes. Otherwise it
 * picks every row of that conversation. Each row becomes a KapchatMessageList. Its image blob is
 * attached only when a download path is recorded and the file it names cannot be found on external
 * storage. The finished list goes to the listener in onPostExecute on the main thread.
 */
package com.solnebex.kapchatsdk.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class KapchatReadOfflineMessage extends AsyncTask<Void, Void, Void> {
    Context context;
    IkapchatMessages listener;
    ArrayList<KapchatMessageList> messages = new ArrayList<>();
    /**
     * An empty string selects the time-window query. The value must not be null, because query
     * calls equalsIgnoreCase on it.
     */
    String conversationId="";

    public KapchatReadOfflineMessage(Context context, IkapchatMessages listener,String conversationId)
    {
        this.context = context;
        this.listener = listener;
        this.conversationId = conversationId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        messages.clear();
        // The conversation id travels in the sortOrder slot, which query binds as the
        // conversationid parameter. The other arguments are unused.
        Cursor cursor = query(null,null,"kapchatmessages",null,""+conversationId);
        if(cursor != null && cursor.moveToFirst())
        {
            do
            {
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
                    // downloadPath must be non-null. The check below calls equalsIgnoreCase on it,
                    // and a null sends the row to the catch, which drops the message.
                    message.downloadPath = cursor.getString(cursor.getColumnIndex("downloadpath"));
                    // Keep the stored image only when the downloaded file is no longer on storage
                    if(!message.downloadPath.equalsIgnoreCase("0"))
                    {
                        // A path that already starts with the external storage root is checked as
                        // it stands. Any other path is treated as relative to that root.
                        if(message.downloadPath.startsWith(Environment.getExternalStorageDirectory().toString()))
                        {
                            File f=new File(message.downloadPath);
                            if(!f.exists()) {
                                message.blob = cursor.getBlob(cursor.getColumnIndex("image"));
                            }
                        }
                        else {
                            // Root and path are joined with no separator added. For example, a
                            // root of /storage/emulated/0 plus /Kapchat/a.jpg gives
                            // /storage/emulated/0/Kapchat/a.jpg.
                            File f=new File(Environment.getExternalStorageDirectory() + message.downloadPath);
                            if(!f.exists()) {
                                message.blob = cursor.getBlob(cursor.getColumnIndex("image"));
                            }
                        }
                    }
                    message.stanzaId = cursor.getString(cursor.getColumnIndex("stanzaid"));
                    messages.add(message);
                }
                catch (Exception e)
                {
                    // A row whose conversion throws is logged and left out of the result, and the
                    // loop goes on with the next row.
                    e.printStackTrace();
                }
            }while (cursor.moveToNext());
        }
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

        Cursor c = null;
        SQLiteDatabase db=KapchatDatabaseInstance.getDbInstance(context).getReadableDatabase();
        String getQuery;
        String[] queryArgs = null;
        // The branch uses the field, not the selection or sortOrder arguments.
        if(conversationId.equalsIgnoreCase("")) {
            // Pending messages from the last 30 minutes
            Calendar cal = Calendar.getInstance();
            // The window runs from 30 minutes ago to now, both in epoch milliseconds. For example,
            // a call at 10:30 selects send dates from 10:00 to 10:30 inclusive.
            cal.add(Calendar.MINUTE, -30);
            // Both statuses and both bounds are written into the SQL text as quoted literals, so
            // this branch needs no bound arguments.
            getQuery ="SELECT  * FROM kapchatmessages WHERE (messagestatus = '"+"2"+"' OR messagestatus = '"+"10"+"') and " +
                    " senddate between '"+cal.getTime().getTime()+"' and '"+new Date().getTime()+"'";
        }
        else {
            getQuery ="SELECT  * FROM kapchatmessages WHERE conversationid = ?";
            // sortOrder holds the conversation id here and fills the single ? placeholder.
            queryArgs = new String[]{sortOrder};
        }

        // queryArgs stays null in the time-window branch, which matches its lack of placeholders.
        c= db.rawQuery(getQuery,queryArgs);
        return c;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Called unconditionally, so the listener must be non-null. An empty list is delivered
        // when nothing matched.
        listener.getMessageList(messages);
    }
}
