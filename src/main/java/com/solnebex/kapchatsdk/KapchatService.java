/*
 * Runs as an Android started service that keeps one XMPP connection alive for the stored user and
 * turns incoming chat stanzas into local message rows. onStartCommand saves credentials from the
 * starting intent into the shared preferences file and calls connect, whose background task builds
 * a fresh XMPPTCPConnection in the static KapchatConnection.mConnection and attaches the listener
 * from addConnectionListener before connecting. Once connected, that listener registers the stanza
 * listener that feeds insertMessage and logs in. On authentication it announces presence and
 * fetches archived messages through insertBulkMessage. The static isConnecting flag is shared by
 * all these paths to stop overlapping connects, and a close or a failed ping starts a new connect
 * when the device is online.
 */
package com.solnebex.kapchatsdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.solnebex.kapchatsdk.structure.KapchatQANotification;
import com.solnebex.kapchatsdk.structure.MarkableElement;
import com.solnebex.kapchatsdk.structure.Received;
import com.google.gson.Gson;

import de.measite.minidns.DNSClient;
import de.measite.minidns.dnsserverlookup.AndroidUsingExec;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateListener;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.forward.provider.ForwardedProvider;
import org.jivesoftware.smackx.mam.MamManager;
import org.jivesoftware.smackx.mam.element.MamFinIQ;
import org.jivesoftware.smackx.mam.element.MamPrefsIQ;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.rsm.packet.RSMSet;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

/**
 * Nothing is bound to the service; state that must survive between start calls lives in the
 * preferences file and in static fields.
 */
public class KapchatService extends Service {

    /**
     * Shared by every listener and connect task. It is set true before a connect starts and
     * cleared when the task finishes, when the connection reports connected, or when it closes.
     * Close handlers and ping failures read it so they do not start a second connect while one is
     * running.
     */
    public static Boolean isConnecting=false;
    /**
     * Parses the stored lastLogout value, which every writer in this class formats with the same
     * pattern; a value in another form makes parse throw, and the surrounding catch then abandons
     * the archive fetch.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Returns null, so clients can only start the service, not bind to it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Attaches the lifecycle listener to the current connection and does nothing when none exists.
     * KapchatConnect calls it after creating the connection and before connect(), so the connected
     * callback is not missed.
     */
    public void addConnectionListener(){
        if (KapchatConnection.mConnection != null) {
            KapchatConnection.mConnection.addConnectionListener(new ConnectionListener() {
                @Override
                public void connected(XMPPConnection connection) {
                    // Clearing the flag here lets later ping failures or closes reconnect even
                    // though the connect task's onPostExecute has not run yet.
                    isConnecting=false;
                    // Each connect builds a new connection object, so the stanza listener is
                    // registered again on every connected callback.
                    addpacketlistener();
                    // Advertises carbon and offline-message support in this client's service
                    // discovery replies.
                    ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(KapchatConnection.mConnection);
                    sdm.addFeature("urn:xmpp:carbons:2");
                    sdm.addFeature("http://jabber.org/protocol/offline");

                    String userName = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "");

                    String debugMessage = "connected " + userName;

                    try {
                        // Login runs inside the connected callback with the stored credentials, so
                        // the authenticated callback below fires only after it succeeds; a login
                        // failure is printed and no retry follows from here.
                        KapchatConnection.mConnection.login(getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", ""), getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("password", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Carbons make the server copy this user's messages exchanged on other
                        // resources to this one; they arrive wrapped and are unwrapped in
                        // addpacketlistener.
                        CarbonManager.getInstanceFor(KapchatConnection.mConnection).enableCarbons();
                        PingManager pingManager=PingManager.getInstanceFor(KapchatConnection.mConnection);
                        // 150 * 1000 ms gives a server ping every 150 seconds.
                        pingManager.setPingInterval(150*1000);

                        pingManager.registerPingFailedListener(new PingFailedListener() {
                            @Override
                            public void pingFailed() {
                                // Reconnects only when the device has a network, no connect is in
                                // progress and a user name is stored.
                                if(isOnline(getApplicationContext())&&(!isConnecting)) {
                                    if (!getSharedPreferences("kapchatpreference",
                                            Context.MODE_PRIVATE).getString("userName",
                                            "").equalsIgnoreCase("")) {
                                        connect();
                                    }
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void authenticated(XMPPConnection connection, boolean resumed) {
                    // Runs after login succeeds and announces availability with the status text
                    // online.
                    Presence presence=new Presence(Presence.Type.available);

                    presence.setStatus("online");

                    // Providers are registered globally with ProviderManager so forwarded archive
                    // results and markable elements are parsed into typed extensions that the
                    // later code casts.
                    ProviderManager.addExtensionProvider("forwarded","urn:xmpp:forward:0", new ForwardedProvider());
                    ProviderManager.addExtensionProvider("markable", "urn:xmpp:chat-markers:0", new MarkableElement.Provider());

                    try {
                        KapchatConnection.mConnection.sendStanza(presence);

                        // Tells app receivers the chat listener is ready; if sending the presence
                        // throws, this broadcast is skipped as well.
                        Bundle dataBundle=new Bundle();
                        dataBundle.putString("chatlistener", "yes");
                        Intent intent = new Intent("com.solnebex.kapchatupdate");
                        intent.putExtras(dataBundle);
                        sendBroadcast(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The instance is not kept, so any work it does happens from its constructor.
                    new KapchatOfflineMessage(getApplicationContext(),"");


                    try {
                        // The whole archive step is skipped when the server lacks message archive
                        // management; any exception inside it is printed and ends the step.
                        MamManager mamManager=MamManager.getInstanceFor(KapchatConnection.mConnection);
                        if(mamManager.isSupportedByServer()){
                            SharedPreferences sharedPreferences=getSharedPreferences("kapchatpreference",MODE_PRIVATE);
                            String lastLogOutTime=sharedPreferences.getString("lastLogout","");

                            // Sets the server default to always archive, lists the support JID and
                            // the user's own bare JID in the always list, and keeps the existing
                            // never list.
                            MamManager.MamPrefsResult result = mamManager.retrieveArchivingPreferences();
                            MamPrefsIQ mamPrefsIQ = result.mamPrefs;

                            List<Jid> jids = new ArrayList<>();
                            jids.add(JidCreate.bareFrom(getSharedPreferences("kapchatpreference",MODE_PRIVATE).getString("supportId","")));
                            jids.add(JidCreate.bareFrom(getSharedPreferences("kapchatpreference",MODE_PRIVATE).getString("userName","")+KapchatHelper.mServiceName));

                            mamManager.updateArchivingPreferences(jids, mamPrefsIQ.getNeverJids(), MamPrefsIQ.DefaultBehavior.valueOf("always"));

                            // With a stored logout time, fetches everything archived inside a
                            // window around it; without one, the else branch records a logout time
                            // and loads the latest page of the support conversation.
                            if(!lastLogOutTime.equalsIgnoreCase("")){
                                String debugMsg="lastlogouttime"+lastLogOutTime;


                                Date lastLogOutDate=dateFormat.parse(lastLogOutTime);

                                Date currentDate=new Date();

                                // Widens the window at both ends: a lastLogout of 10:00 and a
                                // current time of 12:00 query from 09:58 to 12:05.
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(currentDate);
                                cal.add(Calendar.MINUTE,5);

                                Calendar cal2 = Calendar.getInstance();
                                cal2.setTime(lastLogOutDate);
                                cal2.add(Calendar.MINUTE,-2);

                                // The old logout time was already read and parsed above, so
                                // overwriting it now does not change this query's window.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("lastLogout", ""+new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
                                editor.commit();

                                String startTimeString="starttime"+cal2.getTime().toString();
                                String endTimeString="endtime"+cal.getTime().toString();

                                MamManager.MamQueryResult queryResult=mamManager.queryArchive(cal2.getTime(),cal.getTime());
                                if(queryResult!=null){
                                    List<Forwarded> messageList=queryResult.forwardedMessages;
                                    if(messageList!=null&&messageList.size()>0){
                                        ArrayList<Message> mList=new ArrayList<>();
                                        ArrayList<DelayInformation> dList=new ArrayList<>();
                                        // Keeps the first copy of each stanza id, compared
                                        // ignoring case, and drops messages without a stanza id;
                                        // dList grows in step so index i in both lists refers to
                                        // the same message.
                                        for(int i=0;i<messageList.size();i++){
                                            // Casts each forwarded stanza to Message; a
                                            // non-message stanza throws and abandons the rest of
                                            // the archive step.
                                            Message msg= (Message) messageList.get(i).getForwardedStanza();
                                            DelayInformation delayInformation=messageList.get(i).getDelayInformation();
                                            if(msg.getStanzaId()!=null) {
                                                if (i > 0) {
                                                    // skip messages whose stanza id was already collected
                                                    boolean messagePresent = false;
                                                    for (int m = 0; m < mList.size(); m++) {
                                                        if (mList.get(m)!=null&&msg.getStanzaId().equalsIgnoreCase(mList.get(m).getStanzaId())) {
                                                            messagePresent = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!messagePresent) {
                                                        mList.add(msg);
                                                        dList.add(delayInformation);
                                                    }
                                                } else {
                                                    mList.add(msg);
                                                    dList.add(delayInformation);
                                                }
                                            }
                                            String debugMsgList="message "+msg.getBody()+" stanza "+msg.getStanzaId();
                                        }
                                        if(mList.size()>0) {
                                            // Passes true so the insertion task may notify about
                                            // messages missed since the last logout.
                                            insertBulkMessage(mList, dList,true);
                                        }
                                    }
                                }
                            }else{
                                // No logout time stored yet: recording now means the next
                                // authentication takes the time-window query instead.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("lastLogout", ""+new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
                                editor.commit();

                                // Builds a MAM query form limited to messages exchanged with the
                                // support JID; the hidden FORM_TYPE field names the archive
                                // namespace.
                                DataForm dataForm = new DataForm(DataForm.Type.submit);
                                FormField formField = new FormField("FORM_TYPE");
                                formField.setType(FormField.Type.hidden);
                                formField.addValue("urn:xmpp:mam:1");
                                dataForm.addField(formField);


                                FormField start = new FormField("with");
                                start.addValue(getSharedPreferences("kapchatpreference",MODE_PRIVATE).getString("supportId",""));
                                dataForm.addField(start);

                                // Requests at most 30 results, paging in the before direction.
                                RSMSet rsmSet = new RSMSet(30, "", RSMSet.PageDirection.before);
                                MamManager.MamQueryResult queryResult = mamManager.page(dataForm, rsmSet);
                                if (queryResult != null) {
                                    List<Forwarded> messageList = queryResult.forwardedMessages;
                                    MamFinIQ mamFin = queryResult.mamFin;
                                    // Stores the returned page's first result id under firstIndex;
                                    // nothing is stored when the fin element or its result set is
                                    // missing.
                                    if (mamFin != null && mamFin.getRSMSet() != null) {
                                        String debugMessage = "first index " + mamFin.getRSMSet().toXML();
                                        debugMessage = "first index " + mamFin.getRSMSet().getFirst();

                                        SharedPreferences.Editor indexEditor = sharedPreferences.edit();
                                        indexEditor.putString("firstIndex", "" + mamFin.getRSMSet().getFirst());
                                        indexEditor.commit();
                                    }

                                    ArrayList<Message> mList = new ArrayList<>();
                                    ArrayList<DelayInformation> dList = new ArrayList<>();
                                    // Same de-duplication as the window query: first copy per
                                    // stanza id wins and messages without an id are skipped.
                                    for (int i = 0; i < messageList.size(); i++) {
                                        Message msg = (Message) messageList.get(i).getForwardedStanza();
                                        DelayInformation delayInformation = messageList.get(i).getDelayInformation();
                                        if (msg.getStanzaId() != null) {
                                            if (i > 0) {
                                                // skip messages whose stanza id was already collected
                                                boolean messagePresent = false;
                                                for (int m = 0; m < mList.size(); m++) {
                                                    if (mList.get(m) != null && msg.getStanzaId().equalsIgnoreCase(mList.get(m).getStanzaId())) {
                                                        messagePresent = true;
                                                        break;
                                                    }
                                                }
                                                if (!messagePresent) {
                                                    mList.add(msg);
                                                    dList.add(delayInformation);
                                                }
                                            } else {
                                                mList.add(msg);
                                                dList.add(delayInformation);
                                            }
                                        }
                                    }
                                    if (mList.size() > 0) {
                                        // Passes false, so this initial history load is stored
                                        // without raising notifications.
                                        insertBulkMessage(mList, dList, false);
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }

                @Override
                public void connectionClosed() {
                    // Captures the flag before clearing it: when the close happens while a connect
                    // is running, for example when KapchatConnect disconnects the previous
                    // connection, no second connect is started.
                    boolean reconnect=!isConnecting;
                    isConnecting=false;
                    // Dropping the static reference makes onStartCommand treat the service as
                    // disconnected and take its login path on the next start.
                    KapchatConnection.mConnection=null;
                    if(isOnline(getApplicationContext())&&(reconnect)) {
                        if (!getSharedPreferences("kapchatpreference",
                                Context.MODE_PRIVATE).getString("userName",
                                "").equalsIgnoreCase("")) {
                            connect();
                        }
                    }
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    // Same handling as a clean close: reconnects only when online, idle and a user
                    // name is stored.
                    boolean reconnect=!isConnecting;
                    isConnecting=false;
                    KapchatConnection.mConnection=null;
                    if(isOnline(getApplicationContext())&&(reconnect)) {
                        if (!getSharedPreferences("kapchatpreference",
                                Context.MODE_PRIVATE).getString("userName",
                                "").equalsIgnoreCase("")) {
                            connect();
                        }
                    }
                }

                // Smack's own reconnection callbacks are left empty; reconnection is driven by the
                // close handlers and the ping-failure listener.
                @Override
                public void reconnectingIn(int seconds) {

                }

                @Override
                public void reconnectionSuccessful() {

                }

                @Override
                public void reconnectionFailed(Exception e) {

                }
            });
        }
    }

    /**
     * Registers a synchronous listener for chat-type messages, so messages are handed on one at a
     * time in arrival order and insertMessage's work runs before the next one is processed.
     */
    public void addpacketlistener(){
        // Add a packet listener to get messages sent to us

        KapchatConnection.mConnection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                // The cast holds because the chat type filter passes only message stanzas.
                Message message=(Message)packet;

                String message1="" + message.toXML();

                String messgae2="" + message.getExtensions();
                // A carbon copy is unwrapped to its forwarded message and flagged as carbon, which
                // stops insertMessage from sending a receipt for it.
                CarbonExtension cc = CarbonExtension.from(message);
                ExtensionElement ele = message.getExtension("http://jabber.org/protocol/chatstates");
                if (ele != null) {
                    String debugElement="ele name "+ele.getElementName();
                    String eleName="ele name "+ele.getNamespace();
                }
                if (cc != null) {
                    Message sent = (Message)cc.getForwarded().getForwardedStanza();
                    String debugMessage="msg body "+sent.getBody();
                    insertMessage(sent,true);
                } else {
                    insertMessage(message,false);
                }
            }
        }, MessageTypeFilter.CHAT);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Turns off stream management and resumption for connections created afterwards; this must
        // run before KapchatConnect builds a connection to affect it.
        XMPPTCPConnection.setUseStreamManagementDefault(false);
        XMPPTCPConnection.setUseStreamManagementResumptionDefault(false);
        // Loads the default notification sound into the ringtone field once per service creation.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Credentials are read from the intent only when no connection exists; while connected,
        // only a reconnect extra has any effect.
        if (KapchatConnection.mConnection==null) {
            if(intent!=null){
                if(intent.getExtras()!=null) {
                    if (intent.getExtras().getString("userName") != null) {
                        String value = "username " + intent.getExtras().getString("userName");
                        String password = "password " + intent.getExtras().getString("password");

                        // A different user name, compared ignoring case, replaces the whole stored
                        // profile; the same user name with a password only refreshes the password.
                        if (!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "").equalsIgnoreCase(intent.getExtras().getString("userName"))) {
                            SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                            editor.putString("userName", intent.getExtras().getString("userName"));
                            editor.putString("password", intent.getExtras().getString("password"));
                            editor.putString("contactName",intent.getExtras().getString("contactName"));
                            // supportId is stored with the service name appended, so later reads
                            // use it as a full JID.
                            editor.putString("supportId",intent.getExtras().getString("supportId")+KapchatHelper.mServiceName);
                            editor.putString("kapchatNotificationList","");

                            // Generates a resource for the new user from the prefix (default
                            // CMApp), the device kind and a random number from 100000 to 999999,
                            // for example CMApp-android-mobile-482913.
                            if(isTablet(getApplicationContext())) {
                                editor.putString("kapchatresource", "" + "" + (getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("resourcePrefix", "CMApp")) + "-android-tablet-" + (new Random().nextInt(900000) + 100000));
                            }else{
                                editor.putString("kapchatresource", "" + "" + (getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("resourcePrefix", "CMApp")) + "-android-mobile-" + (new Random().nextInt(900000) + 100000));
                            }

                            // Concatenating with an empty string stores the text null when an
                            // extra is absent.
                            editor.putString("bucketName",""+intent.getExtras().getString("bucketName"));
                            editor.putString("uploadSecretKey",""+intent.getExtras().getString("uploadSecretKey"));
                            editor.putString("uploadAccessKey",""+intent.getExtras().getString("uploadAccessKey"));

                            editor.commit();
                        } else if (intent.getExtras().getString("password") != null) {
                            getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit().putString("password", intent.getExtras().getString("password")).commit();
                        }
                    }
                }
            }

            // Starts a connect only with a stored user name and none already running; the flag is
            // set here and again inside connect.
            if(!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "").equalsIgnoreCase("")&&(!isConnecting)) {
                isConnecting=true;
                String userName = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "");
                if (userName != null && !userName.equalsIgnoreCase("")) {
                    String value = "username " + userName;
                    connect();
                }
            }
        } else{
            if(intent!=null) {
                if (intent.getExtras() != null) {
                    // A reconnect extra starts a new connect without checking isConnecting, so it
                    // runs even while another connect is in progress.
                    if (intent.getExtras().getString("reconnect") != null) {
                        if (!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "").equalsIgnoreCase("")) {
                            isConnecting=true;
                            connect();
                        }
                    }
                }
            }
        }


        // START_NOT_STICKY: if the system kills the service it is not recreated until another
        // start intent arrives.
        return START_NOT_STICKY;
    }

    Ringtone ringtone=null;
    /**
     * Holds the last chat created to send a receipt; it is closed right after each send.
     */
    Chat chat=null;
    /**
     * Converts one live chat stanza with a JSON body into a stored row or a broadcast. Non-trigger
     * bodies become a message row; a trigger carrying an unanswered question is kept in
     * preferences as pending until the next ordinary message or trigger, which writes it as a row.
     * carbon marks copies unwrapped from carbons. Empty or missing bodies are ignored, and any
     * parse or send error is printed and swallowed.
     */
    public void insertMessage(Message message,boolean carbon){
        if(message.getBody()!=null&&(!message.getBody().equalsIgnoreCase(""))){
            try {

                String messageBody=message.getBody();
                // A body that does not parse into this shape makes Gson throw, and the outer catch
                // swallows it.
                KapchatMessageParsing messageParsing=new Gson().fromJson(message.getBody(),KapchatMessageParsing.class);

                if (messageParsing!=null&&!messageParsing.getType().equalsIgnoreCase("TRIGGER")) {

                    KapchatSendMessageStructure singleMessage = messageParsing.getChatMessage();

                    if(singleMessage!=null){
                        String messageJson="afterparsing"+singleMessage.getMessage();
                        ArrayList<KapchatMessageList> messageList = new ArrayList<KapchatMessageList>();
                        messageList.clear();

                        KapchatMessageList messageObject = new KapchatMessageList();

                        boolean isNotificationBlank=false;
                        // A plain message takes its text; a notification wins over a message and
                        // sets isNotificationBlank, which below stays set only for notifications
                        // that are not persistent.
                        if (singleMessage.getMessage()!=null&&singleMessage.getNotification()==null) {
                            messageObject.setMessage(singleMessage.getMessage());
                        }else{
                            if(singleMessage.getNotification()!=null) {
                                messageObject.setMessage(singleMessage.getNotification().getNotificationMsg());
                                isNotificationBlank=true;
                            }
                        }

                        messageObject.setSendDate("" + singleMessage.getSentDate());

                        // Splitting on / puts the bare JID, without resource, in fromJid[0].
                        String fromJid[]=(message.getFrom().toString()).split("/");

                        // Notifications become type 3. A sender bare JID other than userName plus
                        // the service name gives type 1 with the payload's fromJid as sender. The
                        // user's own JID, such as a carbon of a message sent from another
                        // resource, gives type 2 with the payload's fromJid as recipient.
                        if(isNotificationBlank) {
                            if(singleMessage.getNotification()!=null){
                                if(singleMessage.getNotification().isPersist()){
                                    isNotificationBlank=false;
                                }
                            }
                            messageObject.setToJid("" + singleMessage.getFromJid());
                            messageObject.setFromJid(message.getTo().toString());
                            messageObject.setMessageType("3");
                            // Notifications use the local receive time instead of the payload's
                            // sent date.
                            messageObject.setSendDate("" + (new Date().getTime()));
                        }else if (!fromJid[0].equalsIgnoreCase(getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", "")+ KapchatHelper.mServiceName)) {
                            messageObject.setFromJid("" + singleMessage.getFromJid());
                            messageObject.setToJid(message.getTo().toString());
                            messageObject.setMessageType("1");
                        } else {
                            messageObject.setToJid("" + singleMessage.getFromJid());
                            messageObject.setFromJid(message.getTo().toString());
                            messageObject.setMessageType("2");
                        }

                        messageObject.setDownload("0");
                        messageObject.setDownloadPath("0");

                        messageObject.setMessageStatus("1");

                        // An attachment replaces the text with its label and sets status 9; rows
                        // without an attachment or URL store the text 0 in those fields.
                        if (singleMessage.getMime() != null) {
                            messageObject.setMime("" + singleMessage.getMime());
                            messageObject.setMessageStatus("9");
                            messageObject.setMessage("" + singleMessage.getLabel());
                        } else {
                            messageObject.setMime("0");
                        }

                        if (singleMessage.getUrl() != null) {
                            messageObject.setMimeurl("" + singleMessage.getUrl());
                        } else {
                            messageObject.setMimeurl("0");
                        }

                        // Stores a single zero byte as the blob.
                        messageObject.setBlob(new byte[]{0});

                        messageObject.setStanzaId(message.getStanzaId());

                        // True for every row that will be stored; when the popupPresent preference
                        // is yes it broadcasts isShowNotification No.
                        if((messageObject.getMessageType().equalsIgnoreCase("1"))||!isNotificationBlank){
                            if(getSharedPreferences("kapchatpreference",MODE_PRIVATE).getString("popupPresent","").equalsIgnoreCase("yes")) {
                                Bundle dataBundle=new Bundle();
                                dataBundle.putString("isShowNotification","No");
                                Intent intent = new Intent("com.solnebex.NOTIFICATION_RECEIVED");
                                intent.putExtras(dataBundle);
                                sendBroadcast(intent);
                            }
                        }

                        // Non-persistent notifications are not stored; their text is broadcast
                        // with isShowNotification yes instead.
                        if(!isNotificationBlank) {
                            messageList.add(messageObject);
                        }else{
                            Bundle dataBundle=new Bundle();
                            String message1=""+singleMessage.getNotification().getNotificationMsg();
                            dataBundle.putString("msg",message1);
                            dataBundle.putString("isShowNotification","yes");
                            Intent intent = new Intent("com.solnebex.NOTIFICATION_RECEIVED");
                            intent.putExtras(dataBundle);
                            sendBroadcast(intent);
                        }

                        // The list is empty for a non-persistent notification; insertion runs on
                        // the shared thread pool with notifications enabled.
                        new KapchatMessageInsertion(getApplicationContext(),null,true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messageList);

                        // Records the receive time as lastLogout, so the next archive window
                        // starts near the last live message, and stores the stanza id just
                        // handled.
                        SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                        editor.putString("lastLogout", "" + (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date())));
                        editor.putString("laststanzaid", message.getStanzaId());
                        editor.commit();

                        // Sends a delivery receipt only for markable messages received directly,
                        // not for carbon copies.
                        if((message.getExtension("markable")!=null)&&(!carbon)) {

                            try {
                                MarkableElement mm = (MarkableElement) message.getExtension("markable");
                                if (mm != null) {

                                    Message chatMessage = new Message();
                                    chatMessage.setBody("");
                                    chatMessage.setType(Message.Type.chat);
                                    // The receipt reuses the original stanza id and carries the
                                    // markable id in a Received element.
                                    chatMessage.setStanzaId(message.getStanzaId());
                                    Received rr = new Received(mm.getId());
                                    chatMessage.addExtension(rr);

                                    String to = "" + singleMessage.getFromJid();

                                    // Appends the service name when the payload's fromJid lacks
                                    // it, so entityBareFrom gets a full JID.
                                    if (!to.contains("" + KapchatHelper.mServiceName)) {
                                        to = to + KapchatHelper.mServiceName;
                                    }

                                    EntityBareJid entityBareJid = JidCreate.entityBareFrom(to);

                                    chat = ChatManager.getInstanceFor(KapchatConnection.mConnection).createChat(entityBareJid, new ChatStateListener() {
                                        @Override
                                        public void stateChanged(Chat chat, ChatState chatState, Message message) {

                                        }

                                        @Override
                                        public void processMessage(Chat chat, Message message) {

                                        }
                                    });

                                    // The chat is closed even when sending throws; the exception
                                    // then reaches the catch below and is printed.
                                    try {
                                        chat.sendMessage(chatMessage);
                                    } finally {
                                        chat.close();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                    // After any non-trigger body, even one without a chat message, a pending
                    // question is written as a row and cleared, and receivers get
                    // isTriggerNotification no.
                    if (!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("QUESTION_ANSWER_JSON", "").equalsIgnoreCase("")) {
                        SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();

                        if(!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("QUESTION_ANSWER_JSON", "").equalsIgnoreCase("")) {
                            insertQuestionOnly(getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("QUESTION_ANSWER_JSON", ""));
                        }

                        editor.putString("QUESTION_ANSWER_JSON","");
                        editor.commit();

                        Bundle dataBundle=new Bundle();
                        dataBundle.putString("isTriggerNotification","no");
                        Intent intent = new Intent("com.solnebex.NOTIFICATION_RECEIVED");
                        intent.putExtras(dataBundle);
                        sendBroadcast(intent);
                    }
                }else if (messageParsing!=null&&messageParsing.getType().equalsIgnoreCase("TRIGGER")) {
                    KapchatQANotification triggerNotification = messageParsing.getTriggerNotification();
                    if (triggerNotification != null) {
                        if ((triggerNotification.getQuestion() != null) && (!triggerNotification.getQuestion().equalsIgnoreCase(""))) {
                            // Only unanswered questions are kept; answered triggers received live
                            // are not stored here.
                            if (!triggerNotification.isAnswer) {
                                triggerNotification.setStanzaId(message.getStanzaId());

                                SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();

                                // An earlier pending question is written as a row first, so
                                // replacing it does not lose it.
                                if(!getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("QUESTION_ANSWER_JSON", "").equalsIgnoreCase("")) {
                                    insertQuestionOnly(getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("QUESTION_ANSWER_JSON", ""));
                                }

                                // Saves the question as JSON with this stanza id;
                                // insertQuestionOnly writes it as a row later.
                                editor.putString("QUESTION_ANSWER_JSON", new Gson().toJson(triggerNotification));
                                editor.commit();

                                Bundle dataBundle=new Bundle();
                                dataBundle.putString("isTriggerNotification","Yes");
                                Intent intent = new Intent("com.solnebex.NOTIFICATION_RECEIVED");
                                intent.putExtras(dataBundle);
                                sendBroadcast(intent);
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts archived messages into rows and inserts them in one task, passing showNotification
     * on to that task. Unlike insertMessage it stores both answered and unanswered trigger items
     * directly, drops non-persistent notifications without broadcasting and sends no receipts.
     * mList and dList are index-aligned by the callers.
     */
    public void insertBulkMessage(ArrayList<Message> mList,ArrayList<DelayInformation> dList, Boolean showNotification){

        if(mList!=null&&mList.size()>0) {

            ArrayList<KapchatMessageList> messageList = new ArrayList<KapchatMessageList>();
            messageList.clear();

            for (int i = 0; i < mList.size(); i++) {
                Message message = mList.get(i);

                // only JSON bodies are parsed
                if (message.getBody() != null && (!message.getBody().equalsIgnoreCase("")) && message.getBody().startsWith("{")) {
                    KapchatMessageParsing messageParsing = new Gson().fromJson(message.getBody(), KapchatMessageParsing.class);
                    // Non-trigger bodies follow the same text, type and attachment rules as
                    // insertMessage, except that notifications keep the payload's sent date.
                    if (messageParsing != null && !messageParsing.getType().equalsIgnoreCase("TRIGGER")) {
                        KapchatSendMessageStructure singleMessage = messageParsing.getChatMessage();
                        if (singleMessage != null) {
                            KapchatMessageList messageObject = new KapchatMessageList();

                            boolean isNotificationBlank = false;
                            if (singleMessage.getMessage() != null && singleMessage.getNotification() == null) {
                                messageObject.setMessage(singleMessage.getMessage());
                            } else {
                                if (singleMessage.getNotification() != null) {
                                    messageObject.setMessage(singleMessage.getNotification().getNotificationMsg());
                                    isNotificationBlank = true;
                                }
                            }

                            messageObject.setSendDate("" + singleMessage.getSentDate());

                            if (isNotificationBlank) {
                                if (singleMessage.getNotification() != null) {
                                    if (singleMessage.getNotification().isPersist()) {
                                        isNotificationBlank = false;
                                    }
                                }
                                messageObject.setToJid("" + singleMessage.getFromJid());
                                messageObject.setFromJid(message.getTo().toString());
                                messageObject.setMessageType("3");
                            } else if (!singleMessage.getFromJid().split("/")[0].equalsIgnoreCase(getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName", ""))) {
                                messageObject.setFromJid("" + singleMessage.getFromJid());
                                messageObject.setToJid(message.getTo().toString());
                                messageObject.setMessageType("1");
                            } else {
                                messageObject.setToJid("" + singleMessage.getFromJid());
                                messageObject.setFromJid(message.getTo().toString());
                                messageObject.setMessageType("2");
                            }

                            messageObject.setDownload("0");
                            messageObject.setDownloadPath("0");

                            messageObject.setMessageStatus("1");

                            if (singleMessage.getMime() != null) {
                                messageObject.setMime("" + singleMessage.getMime());
                                messageObject.setMessageStatus("9");
                                messageObject.setMessage("" + singleMessage.getLabel());
                            } else {
                                messageObject.setMime("0");
                            }

                            if (singleMessage.getUrl() != null) {
                                messageObject.setMimeurl("" + singleMessage.getUrl());
                            } else {
                                messageObject.setMimeurl("0");
                            }

                            messageObject.setBlob(new byte[]{0});

                            messageObject.setStanzaId(message.getStanzaId());

                            // Non-persistent notifications are dropped without any broadcast.
                            if (!isNotificationBlank) {
                                messageList.add(messageObject);
                            }
                        }
                    } else if (messageParsing != null && messageParsing.getType().equalsIgnoreCase("TRIGGER")) {
                        // A question is stored as type 1 from the payload's fromJid; an answer is
                        // stored as type 2 addressed to it.
                        KapchatQANotification triggerNotification = messageParsing.getTriggerNotification();
                        if (triggerNotification != null) {
                            KapchatMessageList messageObject = new KapchatMessageList();

                            if (!triggerNotification.isAnswer) {
                                messageObject.setMessage(triggerNotification.getQuestion());
                            } else {
                                messageObject.setMessage(triggerNotification.getAnswer());
                            }

                            messageObject.setSendDate("" + triggerNotification.getSentDate());

                            if (!triggerNotification.isAnswer) {
                                messageObject.setFromJid("" + triggerNotification.getFromJid());
                                messageObject.setToJid(message.getTo().toString());
                                messageObject.setMessageType("1");
                            } else {
                                messageObject.setToJid("" + triggerNotification.getFromJid());
                                messageObject.setFromJid(message.getTo().toString());
                                messageObject.setMessageType("2");
                            }

                            messageObject.setDownload("0");
                            messageObject.setDownloadPath("0");
                            messageObject.setMessageStatus("1");
                            messageObject.setMime("0");
                            messageObject.setMimeurl("0");
                            messageObject.setBlob(new byte[]{0});
                            messageObject.setStanzaId(message.getStanzaId());

                            messageList.add(messageObject);
                        }
                    }
                }
            }

            // Each pass commits the same current time, so after the loop laststanzaid holds the
            // last list element's stanza id.
            if (messageList.size() > 0) {
                new KapchatMessageInsertion(getApplicationContext(), null, showNotification).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messageList);
                for (int i = 0; i < messageList.size(); i++) {
                    SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();
                    editor.putString("lastLogout", "" + (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date())));
                    editor.putString("laststanzaid", messageList.get(i).getStanzaId());
                    editor.commit();
                }
            }
        }
    }

    /**
     * Writes one pending question, saved as JSON by insertMessage, as an incoming type 1 row with
     * the stanza id of the trigger that carried it. An empty string does nothing, and
     * notifications are off for this insert.
     */
    public void insertQuestionOnly(String questionJson){
        if(!questionJson.equalsIgnoreCase("")){
            KapchatQANotification triggerNotification = new Gson().fromJson(questionJson.toString(), KapchatQANotification.class);
            if (triggerNotification != null) {
                ArrayList<KapchatMessageList> messageList = new ArrayList<KapchatMessageList>();
                messageList.clear();
                KapchatMessageList messageObject = new KapchatMessageList();
                messageObject.setSendDate("" + triggerNotification.getSentDate());
                messageObject.setFromJid("" + triggerNotification.getFromJid());
                messageObject.setToJid(triggerNotification.getToJid());
                messageObject.setMessageType("1");
                messageObject.setMessage(triggerNotification.getQuestion());
                messageObject.setDownload("0");
                messageObject.setDownloadPath("0");
                messageObject.setMessageStatus("1");
                messageObject.setMime("0");
                messageObject.setMimeurl("0");
                messageObject.setBlob(new byte[]{0});
                messageObject.setStanzaId(triggerNotification.getStanzaId());
                messageList.add(messageObject);
                new KapchatMessageInsertion(getApplicationContext(), null, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messageList);
            }
        }
    }


    /**
     * Marks a connect as in progress and starts KapchatConnect with the stored credentials on the
     * thread pool; the task clears the flag when it finishes.
     */
    public void connect(){
        try{
            isConnecting=true;
            String userName=getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("userName","");
            String password=getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("password","");
            KapchatConnect kconnect=new KapchatConnect(userName,password);
            kconnect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Treats the large and xlarge screen-size classes, masked values 3 and above, as tablets; a
     * null context or any error gives false.
     */
    public boolean isTablet(Context context) {
        boolean xlarge = false;
        if(context != null) {
            try{
                xlarge =  ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        >= 3);
            }catch (Exception e){
                xlarge=false;
            }
        }
        return  (xlarge);
    }


    /**
     * Runs the blocking DNS lookup, connection build and connect off the main thread, then clears
     * isConnecting on the main thread.
     */
    public class KapchatConnect extends AsyncTask<Void, Void, Void> {
        String userName = "";
        String password = "";

        public KapchatConnect(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Without both a user name and a password nothing is attempted, but onPostExecute
                // still clears isConnecting.
                if (userName != null &&(!userName.equalsIgnoreCase(""))&& password != null &&(!password.equalsIgnoreCase(""))) {
                    String string = "login" + userName + "pass " + password;
                    // Generates a resource only if none is stored, in the same format as
                    // onStartCommand, so reconnects reuse the same resource string.
                    if (getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("kapchatresource", "").equalsIgnoreCase("")) {
                        SharedPreferences.Editor editor = getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit();

                        if(isTablet(getApplicationContext())) {
                            editor.putString("kapchatresource", "" + "" + (getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("resourcePrefix", "CMApp")) + "-android-tablet-" + (new Random().nextInt(900000) + 100000));
                        }else{
                            editor.putString("kapchatresource", "" + "" + (getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("resourcePrefix", "CMApp")) + "-android-mobile-" + (new Random().nextInt(900000) + 100000));
                        }
                        editor.commit();
                    }
                    // Build the connection and connect to the server

                    DomainBareJid domainBareJid=JidCreate.domainBareFrom(KapchatHelper.serviceName);

                    // Resolves the host on this background thread and connects on port 5222 with
                    // TLS required; service name and XMPP domain both come from
                    // KapchatHelper.serviceName.
                    XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                            .setUsernameAndPassword(userName, password)
                            .setServiceName(domainBareJid)
                            .setHostAddress(InetAddress.getByName(KapchatHelper.Host))
                            .setPort(5222)
                            .setDebuggerEnabled(false)
                            .setResource(getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).getString("kapchatresource", ""))
                            .setXmppDomain(domainBareJid)
                            .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build();


                    // Disconnecting the old connection fires its close listener while isConnecting
                    // is true, so that listener does not start another connect.
                    if (KapchatConnection.mConnection != null) {
                        KapchatConnection.mConnection.disconnect();
                    }
                    // Each connect builds a new connection object, so listeners added to the
                    // previous one are not carried over.
                    KapchatConnection.mConnection =  new XMPPTCPConnection(config);

                    // Waits up to 15000 ms, 15 seconds, for replies before Smack reports a
                    // timeout.
                    KapchatConnection.mConnection.setPacketReplyTimeout(15000);

                    // Removing before adding keeps a single entry of this DNS lookup mechanism
                    // across repeated connects.
                    DNSClient.removeDNSServerLookupMechanism(AndroidUsingExec.INSTANCE);
                    DNSClient.addDnsServerLookupMechanism(AndroidUsingExec.INSTANCE);


                    addConnectionListener();

                    // Blocks until the stream is up; the connected callback then registers
                    // listeners and logs in.
                    KapchatConnection.mConnection.connect();

                }

            }catch (Exception e){
                System.out.println("###### crash is here 5 : "+e.getMessage());
                e.printStackTrace();
                // Clearing the static connection on any failure sends the next start intent down
                // the login path again.
                KapchatConnection.mConnection =null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clears the flag after the background work, whether or not the connection succeeded.
            isConnecting=false;
            if ((KapchatConnection.mConnection!=null&&KapchatConnection.mConnection.isConnected()))  {
                KapchatConnection.mConnection.isAuthenticated();
            }
        }
    }

    /**
     * Returns false when there is no active network or it is not connected.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
