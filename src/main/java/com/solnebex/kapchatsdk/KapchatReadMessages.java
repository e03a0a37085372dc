/*
 * Loads one window of 20 locally stored chat messages, newest first by senddate, on a background
 * thread and delivers them to an IkapchatMessages listener on the UI thread. The constructor's
 * loadMode serves both as the row offset of the window and as the delivery switch. A value of 0
 * yields the newest 20 through getMessageList in newest-first order. Any other value is treated as
 * a pagination request: its rows are reversed to oldest-first and passed to getPaginationList.
 * Stored image bytes are attached only to rows whose downloaded file is missing from external
 * storage.
 */
package com.solnebex.kapchatsdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * This class is used for retrieving messages from sqlite
 */
public class KapchatReadMessages extends AsyncTask<Void,Void,Void>
{
    Context context;
    IkapchatMessages listener;
    ArrayList<KapchatMessageList> messages=new ArrayList<>();
    /**
     * Example: loadMode 20 reads rows 21 to 40 in senddate-descending order and takes the
     * pagination path in onPostExecute.
     */
    int loadMode=0;
    public KapchatReadMessages(Context context, IkapchatMessages listener,int loadMode)
    {
        this.context=context;
        this.listener=listener;
        this.loadMode=loadMode;
    }
    @Override
    protected Void doInBackground(Void... voids)
    {
        messages.clear();
        // Only the offset argument affects the query; query ignores the other arguments.
        Cursor mCursor=query(null,null,"kapchatmessages",null,loadMode+"");
        if(mCursor!=null&&mCursor.moveToFirst())
        {
            do
            {
                // Each row is read in its own try, so a row that throws, such as one with a null
                // downloadpath, is skipped while the rest are still loaded.
                try
                {
                    KapchatMessageList kapchatMessageList=new KapchatMessageList();
                    kapchatMessageList.conversationId=mCursor.getString(mCursor.getColumnIndex("conversationid"));
                    kapchatMessageList.message=mCursor.getString(mCursor.getColumnIndex("message"));
                    kapchatMessageList.fromJid=mCursor.getString(mCursor.getColumnIndex("fromjid"));
                    kapchatMessageList.toJid=mCursor.getString(mCursor.getColumnIndex("tojid"));
                    kapchatMessageList.sendDate=mCursor.getString(mCursor.getColumnIndex("senddate"));
                    kapchatMessageList.messageType=mCursor.getString(mCursor.getColumnIndex("messagetype"));
                    kapchatMessageList.messageStatus=mCursor.getString(mCursor.getColumnIndex("messagestatus"));
                    kapchatMessageList.mime=mCursor.getString(mCursor.getColumnIndex("mime"));
                    kapchatMessageList.mimeurl=mCursor.getString(mCursor.getColumnIndex("mimeurl"));
                    kapchatMessageList.download=mCursor.getString(mCursor.getColumnIndex("download"));
                    kapchatMessageList.downloadPath=mCursor.getString(mCursor.getColumnIndex("downloadpath"));
                    // load the stored image only when the downloaded file is missing
                    if(!kapchatMessageList.downloadPath.equalsIgnoreCase("0"))
                    {
                        if(kapchatMessageList.downloadPath.startsWith(Environment.getExternalStorageDirectory().toString()))
                        {
                            if(!new File(kapchatMessageList.downloadPath).exists())
                            {
                                // When the file exists, blob stays null for this row.
                                kapchatMessageList.blob=mCursor.getBlob(mCursor.getColumnIndex("image"));
                            }
                        }
                        else
                        {
                            if(!new File(Environment.getExternalStorageDirectory()+kapchatMessageList.downloadPath).exists())
                            {
                                kapchatMessageList.blob=mCursor.getBlob(mCursor.getColumnIndex("image"));
                            }
                        }
                    }
                    kapchatMessageList.stanzaId=mCursor.getString(mCursor.getColumnIndex("stanzaid"));
                    messages.add(kapchatMessageList);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            while(mCursor.moveToNext());
        }
        if(mCursor!=null)
        {
            mCursor.close();
        }
        return null;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,String offset)
    {
        // SQLite's "LIMIT offset,20" skips offset rows and returns at most 20; offset comes from
        // an int, so it holds only a number.
        Cursor cursor=KapchatDatabaseInstance.getDbInstance(context).getReadableDatabase().rawQuery("SELECT  * FROM kapchatmessages ORDER BY senddate DESC limit "+offset+",20", null);
        return cursor;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);
        if(loadMode==0)
        {
            listener.getMessageList(messages);
        }
        else
        {
            // Reversal turns the newest-first window into oldest-first order, e.g. rows dated 5,
            // 4, 3 arrive as 3, 4, 5.
            if(messages!=null&&messages.size()>0)
            {
                Collections.reverse(messages);
            }
            listener.getPaginationList(messages);
        }
    }
}
