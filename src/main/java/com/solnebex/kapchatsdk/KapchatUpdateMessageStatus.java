/*
 * Writes a new status and send date to the local database for each message in the passed list,
 * keyed by stanza id. It then announces the change with a "com.solnebex.kapchatupdate" broadcast
 * carrying updateStatus "yes".
 */
package com.solnebex.kapchatsdk;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.util.ArrayList;

/**
 * This class is used for updating the message status
 */
public class KapchatUpdateMessageStatus extends AsyncTask<ArrayList<KapchatMessageList>,Void,Void>
{
    IkapchatMessages listener;
    Context context;
    ArrayList<KapchatMessageList> messages;
    private KapchatDatabaseHelper mDatabase;

    public KapchatUpdateMessageStatus(Context context, IkapchatMessages listener)
    {
        this.context=context;
        this.listener=listener;
        mDatabase= KapchatDatabaseInstance.getDbInstance(context);
    }
    @Override
    protected Void doInBackground(ArrayList<KapchatMessageList>... params)
    {
        messages=new ArrayList<>();
        messages.clear();
        messages=params[0];
        if(messages!=null)
        {
            for(int j=0;j<messages.size();j++)
            {
                // Each row is located by stanza id; this loop leaves the in-memory list unchanged.
                mDatabase.updateMessageStatus(messages.get(j).getStanzaId(), messages.get(j).getMessageStatus(),messages.get(j).getSendDate());
                System.out.println("##### VALUE IN THE STATUS IS : "+messages.get(j).getMessageStatus()+"");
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
        // The broadcast is sent once per run, even when the list was null or empty and nothing was
        // updated.
        Bundle bundle=new Bundle();
        bundle.putString("updateStatus","yes");
        Intent intent=new Intent("com.solnebex.kapchatupdate");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
