/*
 * Deletes stored chat messages by stanza id on a background thread, using the database helper from
 * KapchatDatabaseInstance. It then reports the outcome and the ids to the listener on the main
 * thread through clearMultiple.
 */
package com.solnebex.kapchatsdk;

import android.content.Context;
import android.os.AsyncTask;

import com.solnebex.kapchatsdk.database.KapchatDatabaseHelper;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.interfaces.IkapchatMessages;

import java.util.ArrayList;

public class KapchatMultipleDelete extends AsyncTask<Void,Void,Boolean> {

    Context context = null;
    IkapchatMessages listener = null;

    public KapchatMultipleDelete(Context context, IkapchatMessages listener,ArrayList<String> stanzas)
    {
        this.context = context;
        this.listener = listener;
        // stanzaIds already exists here because field initializers run before the constructor
        // body. Copying means later changes to the caller's list do not reach this task; a null
        // list throws here.
        this.stanzaIds.addAll(stanzas);
    }

    ArrayList<String> stanzaIds = new ArrayList<String>();

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Stays true even when the id list is empty and nothing is deleted; only an exception
        // yields false.
        boolean dataChanged = true;
        try
        {
            KapchatDatabaseHelper mDatabase = KapchatDatabaseInstance.getDbInstance(context);

            if(stanzaIds != null && stanzaIds.size() > 0)
            {
                mDatabase.deleteMultiple(stanzaIds);

            }
            return dataChanged;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        if(this.listener != null)
        {
            this.listener.clearMultiple(aBoolean,stanzaIds);
        }
    }
}
