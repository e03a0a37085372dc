package com.solnebex.kapchatsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.solnebex.kapchatsdk.KapchatConnection;
import com.solnebex.kapchatsdk.KapchatHelper;
import com.solnebex.kapchatsdk.KapchatMessageList;
import com.solnebex.kapchatsdk.KapchatService;
import com.solnebex.kapchatsdk.KapchatUploadService;
import com.solnebex.kapchatsdk.R;
import com.solnebex.kapchatsdk.database.KapchatDatabaseInstance;
import com.solnebex.kapchatsdk.service.Kapchatdownloadservice;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The chat SDK against the local prosody (tools/prosody.sh) and the stand-in chat login and S3:
 * each test logs a customer in as Help's "Chat with us" does, and a support agent (a second XMPP
 * user driven here with Smack) answers.
 */
@RunWith(RobolectricTestRunner.class)
public class KapchatTest {

    static int phone = (int) (System.currentTimeMillis() % 1000000);
    Application app;
    XMPPTCPConnection agent;
    final List<Message> toAgent = new CopyOnWriteArrayList<>();
    ActivityController<KapchatScreenActivity> screen;

    @BeforeClass
    public static void servers() throws Exception {
        Process p = new ProcessBuilder("bash", "tools/prosody.sh").inheritIO().start();
        assertEquals(0, p.waitFor());
        StubServer.startForApp();
    }

    @Before
    public void agentOnline() throws Exception {
        app = RuntimeEnvironment.getApplication();
        agent = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword("support", "support").setXmppDomain("localhost")
                .setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222).setResource("agent")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        agent.connect().login();
        agent.addAsyncStanzaListener(s -> toAgent.add((Message) s), MessageTypeFilter.CHAT);
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) screen.pause().stop().destroy();
        agent.disconnect();
        if (KapchatConnection.mConnection != null) KapchatConnection.mConnection.disconnect();
        KapchatConnection.mConnection = null;
        KapchatService.isConnecting = false;
        Field db = KapchatDatabaseInstance.class.getDeclaredField("mDatabase");
        db.setAccessible(true);
        db.set(null, null);
    }

    /** Help's "Chat with us": the login, then the service it starts, connected and logged in. */
    String login(boolean connect) {
        String number = "98" + (++phone);
        String[] result = new String[1];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KapchatHelper.initialise(host, number, app.getString(R.string.kapchat_support_key),
                app.getString(R.string.kapchat_encription_key), r -> result[0] = r);
        waitFor(() -> result[0] != null);
        assertEquals("success", result[0]);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KapchatService.class.getName(), started.getComponent().getClassName());
        if (connect) startService(started);
        return "c" + number;
    }

    void startService(Intent intent) {
        Robolectric.buildService(KapchatService.class, intent).create().startCommand(0, 1);
        waitFor(() -> KapchatConnection.mConnection != null && KapchatConnection.mConnection.isAuthenticated());
    }

    /** The chat screen as KapchatHelper.startChatScreen opens it, with its two services bound. */
    KapchatScreenActivity openScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KapchatHelper.startChatScreen(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        bind(KapchatUploadService.class, Robolectric.buildService(KapchatUploadService.class).create().get().onBind(null));
        bind(Kapchatdownloadservice.class, Robolectric.buildService(Kapchatdownloadservice.class).create().get().onBind(null));
        screen = Robolectric.buildActivity(KapchatScreenActivity.class, intent).setup();
        idle();
        return screen.get();
    }

    void bind(Class<?> service, android.os.IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    void agentSays(String customer, String json) throws Exception {
        Message m = new Message(JidCreate.entityBareFrom(customer + "@localhost"), Message.Type.chat);
        m.setBody(json);
        agent.sendStanza(m);
    }

    static String support(String text) {
        return "{\"key\":\"k\",\"supportChatMessage\":{\"fromJid\":\"support\",\"message\":\"" + text
                + "\",\"sentDate\":" + System.currentTimeMillis() + "},\"type\":\"SUPPORT\"}";
    }

    static KapchatMessageList find(List<KapchatMessageList> rows, String text) {
        for (KapchatMessageList row : rows) if (text.equals(row.getMessage())) return row;
        return null;
    }

    int storedRows() {
        try (Cursor c = KapchatDatabaseInstance.getDbInstance(app).getReadableDatabase()
                .rawQuery("SELECT * FROM kapchatmessages", null)) {
            return c.getCount();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void sendsTextAndShowsTheAgentsAnswer() throws Exception {
        String customer = login(true);
        KapchatScreenActivity activity = openScreen();
        activity.messageInput.setText("Where is my order?");
        activity.findViewById(R.id.kapchatSend).performClick();

        waitFor(() -> toAgent.stream().anyMatch(m -> m.getBody().contains("Where is my order?")));
        Message got = toAgent.get(0);
        assertEquals(customer + "@localhost", got.getFrom().asBareJid().toString());
        assertTrue(got.getBody().contains("\"key\":\"" + app.getString(R.string.kapchat_support_key) + "\""));
        waitFor(() -> find(activity.messages, "Where is my order?") != null
                && "1".equals(find(activity.messages, "Where is my order?").getMessageStatus()));

        agentSays(customer, support("It is on its way"));
        waitFor(() -> find(activity.messages, "It is on its way") != null);
        assertEquals("1", find(activity.messages, "It is on its way").getMessageType());
        assertEquals(2, activity.messageList.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        login(true);
        KapchatScreenActivity activity = openScreen();
        activity.messageInput.setText("   ");
        activity.findViewById(R.id.kapchatSend).performClick();
        Thread.sleep(500);
        idle();
        assertEquals(0, storedRows());
        assertTrue(toAgent.isEmpty());
    }
}
