/*
 * Runs end-to-end Robolectric tests of the chat SDK against an XMPP server started once per class
 * by a shell script, plus an in-process StubServer. Each test logs in a new customer number
 * through KapchatHelper. It can start KapchatService and wait until the service is authenticated
 * and has stored "firstIndex". It then opens KapchatScreenActivity with both file services bound,
 * and trades messages with a Smack "support" connection whose incoming chat stanzas collect in
 * toAgent. All asynchronous work is awaited with waitFor, which drains the main looper between
 * checks. tearDown resets the SDK's static connection, flag and database singleton so one test's
 * state doesn't reach the next.
 */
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
import com.squareup.picasso.PicassoProvider;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnebex.kapchatsdk.customattachments.KapchatAttachmentFolderViewActivity;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.HelpAreaSupport;


import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The chat SDK against the local prosody (tools/prosody.sh) and the stand-in chat login and S3:
 * each test logs a customer in as Help's "Chat with us" does, and a support agent (a second XMPP
 * user driven here with Smack) answers.
 */
@RunWith(RobolectricTestRunner.class)
public class KapchatTest {

    /**
     * Seeded from the clock and pre-incremented by each login, so every login in this JVM uses a
     * number not used before, and a new run starts above the numbers of earlier runs.
     */
    static long phone = System.currentTimeMillis();
    Application app;
    XMPPTCPConnection agent;
    /**
     * Smack's listener adds from its own thread while the test thread streams over the list, so a
     * copy-on-write list lets both run without a ConcurrentModificationException.
     */
    final List<Message> toAgent = new CopyOnWriteArrayList<>();
    /**
     * Set only by openScreen; tearDown uses it to run the activity's shutdown callbacks before
     * static state is cleared.
     */
    ActivityController<KapchatScreenActivity> screen;
    /**
     * Set by login or by the Help test; tests that log in without connecting start the service
     * from it later.
     */
    Intent serviceIntent;

    @BeforeClass
    public static void servers() throws Exception {
        // inheritIO sends the script's output to the test log; a non-zero exit fails the class
        // before any test runs.
        Process p = new ProcessBuilder("bash", "tools/prosody.sh").inheritIO().start();
        assertEquals(0, p.waitFor());
        StubServer.startForApp();
    }

    @Before
    public void agentOnline() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The platform creates the manifest's providers at start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // The agent logs in as support/support on localhost:5222 and requires TLS, so a server
        // without TLS fails every test in setUp.
        agent = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword("support", "support").setXmppDomain("localhost")
                .setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222).setResource("agent")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        agent.connect().login();
        // MessageTypeFilter.CHAT only passes chat-type Message stanzas, so the cast holds; a sync
        // listener records each stanza before later stanzas are processed.
        agent.addSyncStanzaListener(s -> toAgent.add((Message) s), MessageTypeFilter.CHAT);
    }

    @After
    public void tearDown() throws Exception {
        // Null when the test opened no screen; the screen is destroyed before the connection below
        // is closed.
        if (screen != null) screen.pause().stop().destroy();
        agent.disconnect();
        // No chat user is left, so closing the connection doesn't start a reconnect.
        app.getSharedPreferences("kapchatpreference", Context.MODE_PRIVATE).edit().clear().commit();
        if (KapchatConnection.mConnection != null) KapchatConnection.mConnection.disconnect();
        // Clearing the static connection and the isConnecting flag makes the next test's service
        // build a new connection instead of reusing or waiting on this one.
        KapchatConnection.mConnection = null;
        KapchatService.isConnecting = false;
        // The private static mDatabase is cleared by reflection, so the next getDbInstance call
        // doesn't hand back this test's database object.
        Field db = KapchatDatabaseInstance.class.getDeclaredField("mDatabase");
        db.setAccessible(true);
        db.set(null, null);
    }

    /** Help's "Chat with us": the login, then the service it starts, connected and logged in. */
    String login(boolean connect) {
        // With phone at 1700000000000 the number becomes "981700000000001", and the method returns
        // the XMPP user "c981700000000001".
        String number = "98" + (++phone);
        // A one-element array lets the callback lambda store its result, since a lambda can't
        // assign a local variable.
        String[] result = new String[1];
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KapchatHelper.initialise(host, number, app.getString(R.string.kapchat_support_key),
                app.getString(R.string.kapchat_encription_key), r -> result[0] = r);
        // The login reply can arrive off the main thread, so it is polled instead of being read
        // right after initialise returns.
        waitFor(() -> result[0] != null);
        assertEquals("success", result[0]);
        // initialise only records the service start under Robolectric; this takes that recorded
        // intent so the service can be run by hand, now or later.
        serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(KapchatService.class.getName(), serviceIntent.getComponent().getClassName());
        if (connect) startService(serviceIntent);
        // The "c" prefix matches the sender JID checked in sendsTextAndShowsTheAgentsAnswer and
        // the userName extra checked in the Help test.
        return "c" + number;
    }

    void startService(Intent intent) {
        // The service is created and given one start command with flags 0 and start id 1, as the
        // platform would do for the first start.
        Robolectric.buildService(KapchatService.class, intent).create().startCommand(0, 1);
        // On its first login the service pages the archive, then keeps the page's start.
        waitFor(() -> KapchatConnection.mConnection != null && KapchatConnection.mConnection.isAuthenticated()
                && app.getSharedPreferences("kapchatpreference", 0).contains("firstIndex"));
    }

    /** The chat screen as KapchatHelper.startChatScreen opens it, with its two services bound. */
    KapchatScreenActivity openScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        KapchatHelper.startChatScreen(host);
        // startChatScreen only records the intent; the activity is built from it below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The binders are registered before the activity is set up, so its bindService calls
        // during start-up get these instances.
        bind(KapchatUploadService.class, Robolectric.buildService(KapchatUploadService.class).create().get().onBind(null));
        bind(Kapchatdownloadservice.class, Robolectric.buildService(Kapchatdownloadservice.class).create().get().onBind(null));
        screen = Robolectric.buildActivity(KapchatScreenActivity.class, intent).setup();
        // Runs the work that onCreate and onResume posted to the main thread, so the caller sees
        // the loaded list.
        idle();
        return screen.get();
    }

    void bind(Class<?> service, android.os.IBinder binder) {
        // Robolectric matches the bind request by intent, so the activity must bind with an intent
        // equal to new Intent(app, service).
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), binder);
    }

    void agentSays(String customer, String json) throws Exception {
        // Addressed to the customer's bare JID as a chat message; the body is the raw JSON the SDK
        // parses.
        Message m = new Message(JidCreate.entityBareFrom(customer + "@localhost"), Message.Type.chat);
        m.setBody(json);
        agent.sendStanza(m);
    }

    /**
     * The text goes between quotes as it is, so it must contain no character that JSON needs
     * escaped.
     */
    static String support(String text) {
        return support("\"message\":\"" + text + "\"", System.currentTimeMillis());
    }

    /**
     * fields is a raw JSON fragment; support("\"message\":\"hi\"", 5) gives
     * {"key":"k","supportChatMessage":{"fromJid":"support","message":"hi","sentDate":5},"type":"SUPPORT"}.
     */
    static String support(String fields, long sent) {
        return "{\"key\":\"k\",\"supportChatMessage\":{\"fromJid\":\"support\"," + fields
                + ",\"sentDate\":" + sent + "},\"type\":\"SUPPORT\"}";
    }

    /** Lays the list out so that its rows exist as views. */
    static RecyclerView laidOut(RecyclerView list) {
        // Pending adapter updates are applied first, so the layout below includes the newest rows.
        idle();
        // A 480×4000 exact size is tall enough for the rows these tests lay out;
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static int indexOf(List<KapchatMessageList> rows, String text) {
        // Returns the first row whose message equals text, or -1 when none does; the result is
        // used as an adapter position.
        for (int i = 0; i < rows.size(); i++) if (text.equals(rows.get(i).getMessage())) return i;
        return -1;
    }

    /**
     * Returns null when no row matches, which is why waitFor conditions check for null before
     * reading a status.
     */
    static KapchatMessageList find(List<KapchatMessageList> rows, String text) {
        for (KapchatMessageList row : rows) if (text.equals(row.getMessage())) return row;
        return null;
    }

    int storedRows() {
        // Counts every row of kapchatmessages with a raw query; try-with-resources closes the
        // cursor.
        try (Cursor c = KapchatDatabaseInstance.getDbInstance(app).getReadableDatabase()
                .rawQuery("SELECT * FROM kapchatmessages", null)) {
            return c.getCount();
        }
    }

    static void idle() {
        // Runs the main looper's tasks that are due now, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // Gives each condition 20 seconds of wall-clock time, long enough for a server round trip.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The looper is drained before each check, because SDK results are often posted to the
            // main thread and would never land otherwise.
            idle();
            if (condition.getAsBoolean()) return;
            // Fails with "timed out" once the deadline passes, rather than hanging the build.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The 50 ms sleep yields to the network and service threads between checks.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Wrapped as unchecked because the callers of waitFor declare no checked
                // exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    /** The join as the program makes it: the shell opened on Help, "Chat with us", the chat login for the signed-in phone. */
    @Test
    public void chatWithUsOnHelpLogsInAndOpensTheChatScreen() throws Exception {
        // Prepares a signed-in host user and a shell already showing Help.
        HelpAreaSupport.signedIn();
        BBInstantActivity shell = HelpAreaSupport.shellOnHelp();
        shell.findViewById(R.id.chat_with_us).performClick();
        // The click starts the chat login asynchronously, so the screen start is polled for
        // instead of being read at once.
        waitFor(() -> shadowOf(shell).peekNextStartedActivity() != null);
        assertEquals(KapchatScreenActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());
        serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals("c" + HelpAreaSupport.PHONE, serviceIntent.getStringExtra("userName"));
        // Checks that the service started by the real entry point connects and finishes its first
        // archive page.
        startService(serviceIntent);
    }

    @Test
    public void sendsTextAndShowsTheAgentsAnswer() throws Exception {
        String customer = login(true);
        KapchatScreenActivity activity = openScreen();
        // messageInput and messages are read straight from the activity, which shares this test's
        // package.
        activity.messageInput.setText("Where is my order?");
        activity.findViewById(R.id.kapchatSend).performClick();

        waitFor(() -> toAgent.stream().anyMatch(m -> m.getBody().contains("Where is my order?")));
        // The first message recorded is the one checked, since this test sends nothing else before
        // it.
        Message got = toAgent.get(0);
        assertEquals(customer + "@localhost", got.getFrom().asBareJid().toString());
        // The outgoing JSON must carry the support key from the app's resources.
        assertTrue(got.getBody().contains("\"key\":\"" + app.getString(R.string.kapchat_support_key) + "\""));
        waitFor(() -> find(activity.messages, "Where is my order?") != null
                && "1".equals(find(activity.messages, "Where is my order?").getMessageStatus()));

        agentSays(customer, support("It is on its way"));
        waitFor(() -> find(activity.messages, "It is on its way") != null);
        // The agent's answer is stored with message type "1".
        assertEquals("1", find(activity.messages, "It is on its way").getMessageType());
        // Exactly two rows, the question and the answer, so neither was added twice.
        assertEquals(2, activity.messageList.getAdapter().getItemCount());
    }

    @Test
    public void anAnswerKeepsTheListAtTheNewestMessages() throws Exception {
        String customer = login(true);
        // All twenty answers arrive before any screen exists, so only the service can store them;
        // the row count confirms this before the screen opens.
        for (int i = 1; i <= 20; i++) agentSays(customer, support("m" + i));
        waitFor(() -> storedRows() == 20);
        KapchatScreenActivity activity = openScreen();
        waitFor(() -> activity.messages.size() == 20);
        agentSays(customer, support("m21"));
        waitFor(() -> activity.messages.size() == 21);
        idle();
        // After the 21st message, position 19 or later must be visible, so the list follows the
        // newest rows instead of staying at the top.
        assertTrue(((LinearLayoutManager) activity.messageList.getLayoutManager()).findLastVisibleItemPosition() >= 19);
    }

    @Test
    public void twoMessagesSentBackToBackReachTheAgentOnceEachInOrder() throws Exception {
        login(true);
        KapchatScreenActivity activity = openScreen();
        // Both sends happen with no wait between them, so the second starts while the first may
        // still be in flight.
        for (String text : new String[]{"first", "second"}) {
            activity.messageInput.setText(text);
            activity.findViewById(R.id.kapchatSend).performClick();
        }
        waitFor(() -> activity.messages.size() == 2 && activity.messages.stream().allMatch(m -> "1".equals(m.getMessageStatus())));
        // Sent after both are marked sent, so it reaches the agent after any repeat of them.
        activity.messageInput.setText("third");
        activity.findViewById(R.id.kapchatSend).performClick();
        waitFor(() -> toAgent.stream().anyMatch(m -> m.getBody().contains("third")));
        // The regex pulls out each body's message field; comparing the whole list catches both
        // duplicates and a wrong order.
        assertEquals(Arrays.asList("first", "second", "third"), toAgent.stream()
                .map(m -> m.getBody().replaceAll(".*\"message\":\"([^\"]*)\".*", "$1")).collect(Collectors.toList()));
    }

    @Test
    public void aLiveMessageIsStoredAndNotifiedWhileTheScreenIsClosed() throws Exception {
        String customer = login(true);
        // No screen is open, so only the service receives and handles this message.
        agentSays(customer, support("Your refund is done"));
        waitFor(() -> storedRows() == 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service's notification is expected under id 0.
        waitFor(() -> shadowOf(notifications).getNotification(0) != null);
        assertEquals("Your refund is done", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentText());
        // The unread counter is kept in the "kapchatnewRef" preferences.
        assertEquals(1, app.getSharedPreferences("kapchatnewRef", 0).getInt("unreadCount", 0));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        login(true);
        KapchatScreenActivity activity = openScreen();
        // Whitespace-only input must count as empty.
        activity.messageInput.setText("   ");
        activity.findViewById(R.id.kapchatSend).performClick();
        // There is no event to wait for when nothing should happen, so a fixed pause gives a wrong
        // send time to show up.
        Thread.sleep(500);
        idle();
        assertEquals(0, storedRows());
        assertTrue(toAgent.isEmpty());
    }

    @Test
    public void syncsTheArchiveThenPagesOlderFromTheStoreAndTheServer() throws Exception {
        String customer = login(false);
        // The sentDate values are 1 ms apart and 100 s in the past, so m1 to m35 are ordered by
        // time.
        long start = System.currentTimeMillis() - 100000;
        // These are sent while the customer has no connection, so the service only gets them when
        // it syncs on its first login.
        for (int i = 1; i <= 35; i++) agentSays(customer, support("\"message\":\"m" + i + "\"", start + i));
        startService(serviceIntent);
        // The first sync stores 30 of the 35, which are m6 to m35.
        waitFor(() -> storedRows() == 30);

        KapchatScreenActivity activity = openScreen();
        waitFor(() -> activity.messages.size() == 20);
        // The screen first shows the newest 20 rows: 35 − 20 + 1 gives m16 as the oldest.
        assertEquals("m16", activity.messages.get(0).getMessage());
        // The first loadOlder adds m6 to m15 from the store; the second needs the server for m1 to
        // m5, which also brings the store to 35 rows.
        activity.loadOlder();
        waitFor(() -> activity.messages.size() == 30);
        activity.loadOlder();
        waitFor(() -> activity.messages.size() == 35);
        assertEquals("m1", activity.messages.get(0).getMessage());
        assertEquals("m35", activity.messages.get(34).getMessage());
        assertEquals(35, storedRows());
    }

    @Test
    public void aMessageWrittenOfflineIsSentOnceConnected() throws Exception {
        login(false);
        KapchatScreenActivity activity = openScreen();
        activity.messageInput.setText("Are you there?");
        activity.findViewById(R.id.kapchatSend).performClick();
        waitFor(() -> find(activity.messages, "Are you there?") != null);
        // Status "2" is what a message written with no connection carries.
        assertEquals("2", find(activity.messages, "Are you there?").getMessageStatus());

        // Connecting delivers the waiting message, after which its status becomes "1".
        startService(serviceIntent);
        waitFor(() -> toAgent.stream().anyMatch(m -> m.getBody().contains("Are you there?")));
        waitFor(() -> "1".equals(find(activity.messages, "Are you there?").getMessageStatus()));
    }

    @Test
    public void theAgentsAnswerToAMessageWrittenOfflineIsNotSentBack() throws Exception {
        String customer = login(false);
        KapchatScreenActivity activity = openScreen();
        activity.messageInput.setText("Hello?");
        activity.findViewById(R.id.kapchatSend).performClick();
        waitFor(() -> find(activity.messages, "Hello?") != null);
        startService(serviceIntent);
        waitFor(() -> toAgent.stream().anyMatch(m -> m.getBody().contains("Hello?")));
        agentSays(customer, support("Hi there"));
        waitFor(() -> find(activity.messages, "Hi there") != null);
        // A grace period during which a wrongly resent answer would have reached the agent.
        Thread.sleep(500);
        assertTrue(toAgent.stream().noneMatch(m -> m.getBody().contains("Hi there")));
    }

    @Test
    public void aQuestionAskedWhileOfflineIsKeptFromTheArchive() throws Exception {
        String customer = login(false);
        // A TRIGGER payload carrying a question, sent before the customer connects, so the archive
        // sync has to keep it.
        agentSays(customer, "{\"key\":\"k\",\"supportChatTrigger\":{\"fromJid\":\"support\",\"question\":\"Was this helpful?\""
                + ",\"sentDate\":" + System.currentTimeMillis() + "},\"type\":\"TRIGGER\"}");
        startService(serviceIntent);
        waitFor(() -> storedRows() == 1);
    }

    @Test
    public void uploadsAPickedImageAndSendsItsLink() throws Exception {
        login(true);
        KapchatScreenActivity activity = openScreen();
        // The image is written to the cache directory, and its path is what the picker result
        // carries.
        File image = new File(app.getCacheDir(), "receipt.jpg");
        Files.write(image.toPath(), "receipt image bytes".getBytes());
        // With the permission granted, the attach click opens the picker instead of asking for the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.kapchatAttach).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(KapchatAttachmentFolderViewActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers the "selectedImage" path extra that theGalleryPickerReturnsTheChosenImage shows
        // the picker returning.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedImage", image.getPath()));

        waitFor(() -> toAgent.stream().anyMatch(m -> m.getBody().contains("\"label\":\"receipt.jpg\"")));
        String body = toAgent.get(0).getBody();
        assertTrue(body.contains("\"mime\":\"image/jpeg\""));
        // Takes the uploaded file's URL from the body; fetching it proves the exact bytes reached
        // the server.
        String url = body.replaceAll(".*\"url\":\"([^\"]*)\".*", "$1");
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("receipt image bytes", new String(in.readAllBytes()));
        }
        // A file row's message is its label, so it is found by file name.
        waitFor(() -> "1".equals(find(activity.messages, "receipt.jpg").getMessageStatus()));
    }

    @Test
    public void theAgentsAnswerAfterAnUploadIsNotSentBack() throws Exception {
        String customer = login(true);
        KapchatScreenActivity activity = openScreen();
        File image = new File(app.getCacheDir(), "bill.jpg");
        Files.write(image.toPath(), "bill".getBytes());
        // Calls onActivityResult with PICK_IMAGE directly, skipping the picker and the permission
        // check.
        activity.onActivityResult(KapchatScreenActivity.PICK_IMAGE, Activity.RESULT_OK, new Intent().putExtra("selectedImage", image.getPath()));
        waitFor(() -> toAgent.stream().anyMatch(m -> m.getBody().contains("\"label\":\"bill.jpg\"")));
        agentSays(customer, support("Thanks"));
        waitFor(() -> find(activity.messages, "Thanks") != null);
        Thread.sleep(500);
        assertTrue(toAgent.stream().noneMatch(m -> m.getBody().contains("Thanks")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void downloadsAnImageWhoseTypeHasNoKnownExtension() throws Exception {
        String customer = login(true);
        StubServer server = StubServer.startForApp();
        ((Map<String, byte[]>) server.store.get("chat.objects")).put("agent/logo.svg", "<svg/>".getBytes());
        agentSays(customer, support("\"mime\":\"image/svg+xml\",\"label\":\"logo.svg\",\"url\":\""
                + server.url() + "chat-file-attachments/agent/logo.svg\"", System.currentTimeMillis()));
        KapchatScreenActivity activity = openScreen();
        waitFor(() -> find(activity.messages, "logo.svg") != null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The download button lives on the row's view, so the list is laid out first to create
        // that view.
        laidOut(activity.messageList).findViewHolderForAdapterPosition(indexOf(activity.messages, "logo.svg"))
                .itemView.findViewById(R.id.download).performClick();
        waitFor(() -> "1".equals(find(activity.messages, "logo.svg").getMessageStatus()));
        // The download must finish even though image/svg+xml has no known file extension.
        assertEquals("Yes", find(activity.messages, "logo.svg").getDownload());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void downloadsAnImageTheAgentSent() throws Exception {
        String customer = login(true);
        StubServer server = StubServer.startForApp();
        ((Map<String, byte[]>) server.store.get("chat.objects")).put("agent/photo.png", "photo bytes".getBytes());
        agentSays(customer, support("\"mime\":\"image/png\",\"label\":\"photo.png\",\"url\":\""
                + server.url() + "chat-file-attachments/agent/photo.png\"", System.currentTimeMillis()));
        KapchatScreenActivity activity = openScreen();
        waitFor(() -> find(activity.messages, "photo.png") != null);
        // Before download, the agent's file row has status "9".
        assertEquals("9", find(activity.messages, "photo.png").getMessageStatus());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        laidOut(activity.messageList).findViewHolderForAdapterPosition(indexOf(activity.messages, "photo.png"))
                .itemView.findViewById(R.id.download).performClick();
        waitFor(() -> "Yes".equals(find(activity.messages, "photo.png").getDownload()));
        // getDownloadPath is appended straight to the external storage directory to find the saved
        // file.
        File saved = new File(Environment.getExternalStorageDirectory() + find(activity.messages, "photo.png").getDownloadPath());
        assertEquals("photo bytes", new String(Files.readAllBytes(saved.toPath())));
        assertEquals("1", find(activity.messages, "photo.png").getMessageStatus());
    }

    @Test
    public void theGalleryPickerReturnsTheChosenImage() {
        // Inserts two JPEG rows under DCIM/Camera, so both belong to one folder.
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            image.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
            image.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            app.getContentResolver().insert(images, image);
        }
        String chosen;
        try (Cursor c = app.getContentResolver().query(images, new String[]{"_data", "bucket_display_name"}, null, null, null)) {
            assertEquals(2, c.getCount());
            // The second row's _data path is the one the picker must return.
            c.moveToPosition(1);
            chosen = c.getString(0);
        }
        KapchatAttachmentFolderViewActivity picker = Robolectric.buildActivity(KapchatAttachmentFolderViewActivity.class,
                new Intent(app, KapchatAttachmentFolderViewActivity.class)).setup().get();
        RecyclerView list = picker.findViewById(R.id.attachmentListView);
        // The picker first lists folders; both images share one, so there is one row.
        assertEquals(1, list.getAdapter().getItemCount());
        // Clicking the folder replaces the list with its two images.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.foldername).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        // Clicking the second image must finish the picker with RESULT_OK and that image's path.
        laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cameraimg).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(chosen, shadowOf(picker).getResultIntent().getStringExtra("selectedImage"));
    }

    @Test
    public void deletesTheMessagesSelectedByALongPress() throws Exception {
        String customer = login(true);
        KapchatScreenActivity activity = openScreen();
        agentSays(customer, support("first"));
        agentSays(customer, support("second"));
        waitFor(() -> activity.messages.size() == 2);

        View row = laidOut(activity.messageList).findViewHolderForAdapterPosition(indexOf(activity.messages, "first")).itemView;
        // The current uptime becomes the touch's down and event time, so the long-press timer
        // counts from it.
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, so the press is held until the looper's clock moves forward.
        activity.messageList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10, 0));
        // Moving the main looper one second ahead passes the long-press timeout and selects the
        // row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(find(activity.messages, "first").isSelected());
        shadowOf(activity).clickMenuItem(KapchatScreenActivity.MENU_DELETE);

        waitFor(() -> activity.messages.size() == 1);
        assertEquals("second", activity.messages.get(0).getMessage());
        // The deleted row must also be gone from the database, not just from the list.
        assertEquals(1, storedRows());
    }
}
