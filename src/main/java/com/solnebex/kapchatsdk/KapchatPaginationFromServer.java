/*
 * Fetches one page of up to 50 older archived chat messages from the XMPP message archive (MAM)
 * for the support JID behind a modal progress dialog, and hands them to the chat screen. State is
 * shared through the "kapchatpreference" preferences: "supportId" names the peer, and "firstIndex"
 * holds the archive id of the oldest message loaded so far. Each run replaces "firstIndex" with
 * the first id of the page it receives, so successive runs walk further back. Writing "-1" marks
 * the start of history, and later runs then skip the query. The context must be a
 * KapchatScreenActivity, since results reach it through a cast.
 */
package com.solnebex.kapchatsdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.Window;

import com.solnebex.kapchatsdk.activity.KapchatScreenActivity;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.mam.MamManager;
import org.jivesoftware.smackx.mam.element.MamFinIQ;
import org.jivesoftware.smackx.rsm.packet.RSMSet;
import org.jxmpp.jid.impl.JidCreate;

/**
 * This class is used for fetching earlier messages from mam server
 */
public class KapchatPaginationFromServer extends AsyncTask<Void,Void,Boolean>
{
    Context context;
    /**
     * Built in the constructor, shown in onPreExecute and dismissed in onPostExecute; being
     * non-cancelable, it stays up until the background work ends.
     */
    ProgressDialog progressDialog=null;
    public KapchatPaginationFromServer(Context context)
    {
        this.context=context;
        progressDialog=new ProgressDialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }
    /**
     * Exceptions in the query are caught inside doInBackground, so this runs and closes the dialog
     * on success, on failure and at the end of history alike.
     */
    @Override
    protected void onPostExecute(Boolean aBoolean)
    {
        super.onPostExecute(aBoolean);
        if(progressDialog!=null&&progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        if(progressDialog!=null)
        {
            progressDialog.show();
        }

    }
    @Override
    protected Boolean doInBackground(Void... voids)
    {
        // flag is never set to true, so the activity always receives false and a completed query
        // returns false; result stays true when the query is skipped or throws.
        Boolean flag=false;
        Boolean result=true;
        // The query runs only with a present, connected shared connection and while "firstIndex"
        // is not "-1"; otherwise the task returns true without touching the preferences.
        if(KapchatConnection.mConnection!=null&&KapchatConnection.mConnection.isConnected()&&!context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("firstIndex","").equalsIgnoreCase("-1"))
        {
            MamManager mamManager=MamManager.getInstanceFor(KapchatConnection.mConnection);

            try
            {
                // Requests at most 50 archived messages exchanged with the bare supportId JID that
                // come before the archive id stored in "firstIndex".
                MamManager.MamQueryResult queryResult=
                        mamManager.pageBefore(JidCreate.bareFrom(context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("supportId","")),context.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("firstIndex",""),50);
                if(queryResult!=null)
                {
                    List<Forwarded> forwardedMessages=queryResult.forwardedMessages;
                    MamFinIQ mamFinIQ=queryResult.mamFin;

                    // The result set's first id is the oldest message of this page; storing it
                    // makes the next run ask for the page before it.
                    if(mamFinIQ!=null&&mamFinIQ.getRSMSet()!=null)
                    {
                        RSMSet rsmSet=mamFinIQ.getRSMSet();
                        SharedPreferences.Editor editor=context.getSharedPreferences("kapchatpreference",Context.MODE_PRIVATE).edit();
                        editor.putString("firstIndex","" + rsmSet.getFirst());
                        editor.commit();
                    }
                    // messagesList and delayInformations are filled in step, so index k of one
                    // always matches index k of the other.
                    if(forwardedMessages!=null&&forwardedMessages.size()>0)
                    {
                        ArrayList<Message> messagesList=new ArrayList<Message>();
                        ArrayList<DelayInformation> delayInformations=new ArrayList<>();
                        for(int i=0;i<forwardedMessages.size();i++)
                        {
                            // The forwarded stanza is cast to Message; any other stanza type
                            // throws into the outer catch.
                            Message message=(Message) forwardedMessages.get(i).getForwardedStanza();
                            DelayInformation delayInformation=forwardedMessages.get(i).getDelayInformation();
                            // Messages without a stanza id are dropped from both lists.
                            if(message.getStanzaId()!=null)
                            {
                                if(i>0)
                                {
                                    // skip messages whose stanza id is already in the list
                                    boolean flag1=false;
                                    // Case-insensitive linear comparison against the stanza ids
                                    // already kept; with at most 50 messages per page the nested
                                    // scan stays small.
                                    for(int j=0;j<messagesList.size();j++)
                                    {
                                        if(messagesList.get(j)!=null&&message.getStanzaId().equalsIgnoreCase(messagesList.get(j).getStanzaId()))
                                        {
                                            flag1=true;
                                            break;
                                        }
                                    }
                                    if(!flag1)
                                    {
                                        messagesList.add(message);
                                        delayInformations.add(delayInformation);
                                    }
                                }
                                else
                                {
                                    messagesList.add(message);
                                    delayInformations.add(delayInformation);
                                }
                            }


                            String res="message "+message.getBody()+" stanza "+message.getStanzaId();
                        }


                        // If every message was dropped for lacking a stanza id, the page still
                        // counts as the end of history and "-1" is stored.
                        if(messagesList.size()>0)
                        {
                            ((KapchatScreenActivity)context).insertBulkPaginationMessage(messagesList,delayInformations,flag);
                        }
                        else
                        {
                            SharedPreferences.Editor editor=context.getSharedPreferences("kapchatpreference",Context.MODE_PRIVATE).edit();
                            editor.putString("firstIndex","-1");
                            editor.commit();
                        }
                    }
                    else  // stops sending the last page if there is no data to retrieve
                    {
                        SharedPreferences.Editor editor=context.getSharedPreferences("kapchatpreference",Context.MODE_PRIVATE).edit();
                        editor.putString("firstIndex","-1");
                        editor.commit();
                    }
                }
                else
                {
                    // A null query result also ends pagination.
                    SharedPreferences.Editor editor=context.getSharedPreferences("kapchatpreference",Context.MODE_PRIVATE).edit();
                    editor.putString("firstIndex","-1");
                    editor.commit();
                }
                result=flag;
            }
            catch(Exception e)
            {
                // On failure result stays true and no messages reach the activity.
                e.printStackTrace();
            }
        }
        return result;
    }
}
