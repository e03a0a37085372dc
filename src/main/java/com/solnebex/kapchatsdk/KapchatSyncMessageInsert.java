/*
 * Stores a batch of synced messages in the local kapchatmessages table and reports the newly added
 * ones to a listener. doInBackground takes the first execute argument and renumbers each entry's
 * conversation id after the highest stored one. It inserts entries whose stanza id is not yet in
 * the database or is "0", broadcasting each insert to this app's receivers, and flags entries
 * already present. onPostExecute then removes the flagged entries and passes the rest to
 * updateMessageList.
 */
package com.solnebex.kapchatsdk;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;
import com.solnebex.kapchatsdk.structure.KapchatQANotification;

import java.util.ArrayList;

/**
 * This class is used for inserting synced
 * messages into the local database
 */
public class KapchatSyncMessageInsert extends AsyncTask<ArrayList<KapchatMessageList>,Void,Void>
{
    Boolean hasNewMessages=false;
    Context context=null;
    IkapchatMessages listener=null;
    private KapchatDatabaseHelper mDatabase;

    /**
     * Refers to the caller's own list, not a copy, so the new conversation ids, present flags and
     * removals are all visible to the caller.
     */
    ArrayList<KapchatMessageList> messages;
    ArrayList<KapchatQANotification> qaNotifications=null;
    public KapchatSyncMessageInsert(Context context, IkapchatMessages listener)
    {
        this.context=context;
        mDatabase= KapchatDatabaseInstance.getDbInstance(context);
        hasNewMessages=false;
        this.listener=listener;
    }
    @Override
    protected Void doInBackground(ArrayList<KapchatMessageList>... params)
    {
        messages=new ArrayList<>();

        messages.clear();
        messages=params[0];

        if(messages!=null)
        {
            // conversation id of the last stored row
            int max=0;
            // The query returns at most one row, so the loop reads a single value; an unparsable
            // id leaves max at 0.
            Cursor mCursor=query(null,null,"kapchatmessages",null,"0");

            if(mCursor!=null&&mCursor.moveToFirst())
            {
                do
                {
                    try
                    {
                        max=Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("conversationid")));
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

            for(int j=0;j<messages.size();j++)
            {
                // max 0, from an empty table or an unparsable id, leaves incoming ids unchanged;
                // otherwise, with max 120, entries 0, 1 and 2 get 121, 122 and 123. insertMessage
                // takes no conversation id, so this numbering exists only on the objects handed to
                // the listener.
                if(max!=0)
                {
                    messages.get(j).setConversationId((max+1+j)+"");
                }
                // Stanza id "0" bypasses the duplicate check, so such messages are inserted on
                // every sync.
                if(!(mDatabase.isMessagePresent(messages.get(j).stanzaId))||messages.get(j).getStanzaId().equalsIgnoreCase("0"))
                {
                    hasNewMessages=true;
                    mDatabase.insertMessage(messages.get(j).fromJid,messages.get(j).toJid,messages.get(j).sendDate,messages.get(j).message,messages.get(j).messageType,messages.get(j).messageStatus,messages.get(j).mime,messages.get(j).mimeurl,messages.get(j).download,messages.get(j).downloadPath,messages.get(j).blob,messages.get(j).stanzaId);
                    Bundle bundle =new Bundle();
                    // Type "2" is reported as Sent; every other value as Received.
                    if(messages.get(j).getMessageType().equalsIgnoreCase("2"))
                    {
                        bundle.putString("messageType","Sent");
                    }
                    else
                    {
                        bundle.putString("messageType","Received");
                    }


                    // Appending "" turns a null body into the text "null".
                    bundle.putString("message",messages.get(j).getMessage()+"");

                    Intent intent=new Intent("com.solnebex.message");
                    // setPackage confines the broadcast to receivers in this app.
                    intent.setPackage(context.getPackageName());
                    intent.putExtras(bundle);
                    context.sendBroadcast(intent);
                }
                else
                {
                    messages.get(j).setMessagePresent(true);
                }
            }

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
        Cursor cursor = KapchatDatabaseInstance.getDbInstance(context).getReadableDatabase().rawQuery("SELECT * FROM kapchatmessages ORDER BY conversationid DESC LIMIT 1;", null);
        return cursor;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);

        if(listener!=null)
        {
            if(messages!=null&&messages.size()>0)
            {
                // Walking from the end keeps each removal from shifting the indices still to be
                // visited.
                for(int i=messages.size()-1;i>=0;i--)
                {
                    if(messages.get(i).isMessagePresent)
                    {
                        messages.remove(i);
                    }
                }
            }
            // Called with true even when nothing new was inserted, and with null if the task
            // received a null list.
            listener.updateMessageList(true,messages);
        }
    }
}
