/*
 * Builds the state the UI tests start from and gives them bounded waits. signedIn resets the SDK,
 * starts the app and fills the SDK's user, auth, parameter, settings and location stores from the
 * server's answers; the tests then reach that state through the app. texts flattens a view tree
 * into searchable text, and await polls a condition while running the main looper. paidTopUp makes
 * the stored balance read as paid, and buyAtMachine makes a purchase over the machine's WebSocket
 * under the signed-in user's client id.
 */
package com.torsalix.bbinstant.ui;

import com.torsalix.bbinstant.SdkTestSupport;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.torsalix.bbinstant.core.auth.AuthRepository;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.repository.Kwik24Repository;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;
import com.torsalix.bbinstant.core.persistance.SettingsStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.core.settings.repository.SettingRepository;
import com.torsalix.bbinstant.ui.login.repository.LoginRepository;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.torsalix.bbinstant.core.location.entity.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stubserver.StubServer;

/** Test helpers: a signed-in SDK on the stand-in server and machine, and bounded waits. */
final class MachineTestSupport {

    private MachineTestSupport() {
    }

    /** Drops the SDK's singletons of an earlier test, starts the SDK and signs a new user in at the given location. */
    static UserEntity signedIn(String phone, String machineId) throws Exception {
        SdkTestSupport.freshSdk();
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted before initApp, so that the app starts with them in
        // place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        App.getInstance().initApp(app);
        // The platform creates the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);

        JsonObject user = new JsonObject();
        user.addProperty("phoneNo", phone);
        user.addProperty("firstName", "Asha");
        user.addProperty("email", "asha@example.com");
        user.addProperty("appType", "MEX");
        JsonObject body = new JsonObject();
        body.add("user", user);
        // Registration is authorised with the app's long-lived token from resources and blocks
        // until the server answers.
        UserEntity entity = new LoginRepository()
                .registerUser("Bearer " + app.getString(R.string.long_live_token), body).blockingGet();
        UserStore.get().saveUser(entity);
        AuthStore.get().setClientSecret(entity.getUser().getClientSecret());
        // The client id and secret become an HTTP Basic credential; NO_WRAP keeps the Base64 text
        // on one line, as a header value needs.
        String basic = entity.getUser().getClientId() + ":" + entity.getUser().getClientSecret();
        AuthStore.get().setClientToken(new AuthRepository()
                .token("Basic " + Base64.encodeToString(basic.getBytes(), Base64.NO_WRAP)).blockingGet().getAccessToken());
        SDKParamStore.get().saveSDKParams(new BBSDKParam.SDKBuilder().withUserToken("user-token").withMerchantId("merchant-7")
                .withAppType("MEX").withPhoneNum(phone).withEmail("asha@example.com").withUserName("Asha").build());
        // Settings and location are fetched only after the user and the tokens are stored.
        SettingsStore.get().saveSettings(new SettingRepository().getSettings().blockingGet());
        Location location = new LocationRepository().getLocationDetails(machineId).blockingGet();
        // The machine's location becomes the only saved location and the head of the recent list,
        // which the machine tests read with getRecentLocations().get(0).
        LocationStore.get().saveAllLocations(new ArrayList<>(Collections.singletonList(location)));
        LocationStore.get().pushRecentLocation(location);
        return entity;
    }

    /** The visible texts under a view, one a line. */
    static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Walks depth-first, parent before children. A view that is not VISIBLE is skipped with its
     * whole subtree. Any TextView subclass, such as a Button or EditText, adds its text too.
     */
    private static void collect(android.view.View view, StringBuilder out) {
        if (view == null || view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Runs the main looper until the supplier gives a value (not null, not false), for at most 15 s. */
    static <T> T await(Supplier<T> condition) throws InterruptedException {
        // The deadline is wall-clock time. Each round advances the main looper's clock by 20 ms,
        // running the tasks due in that span, and then checks the condition. Any value other than
        // null or Boolean.FALSE counts as met, so a supplier returning false keeps the loop going
        // and one returning true ends it with TRUE.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            // The real sleep gives background threads, such as network callbacks, time to post
            // their results between checks.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Tests only: a credit top-up that the gateway stand-in answers paid (it answers unpaid), then the
     * balance sync, which now answers paid to every refresh and stores the minimum balance as available.
     */
    static void paidTopUp(int amount) throws Exception {
        // startForApp gives the server whose store decides how the gateway answers.
        StubServer server = StubServer.startForApp();
        Kwik24Repository credit = new Kwik24Repository();
        // With this key set the gateway answers the top-up as paid. finally removes it even when
        // the top-up fails, so only this one top-up is affected.
        server.store.put("payments.gateway.paid", Boolean.TRUE);
        try {
            if (!credit.sendAmtTranxStatus(credit.addMoney(amount).blockingGet().getOrderId(), "success").blockingGet())
                throw new AssertionError("top-up refused");
        } finally {
            server.store.remove("payments.gateway.paid");
        }
        // Needs a signed-in user: the refresh uses the head of the recent locations that signedIn
        // pushed, and get(0) throws on an empty list.
        PaymentManager.get().refresh(LocationStore.get().getRecentLocations().get(0).getId()).blockingGet();
    }

    /** A purchase made at the machine by this user (its door events), as another phone of theirs would make it. */
    static void buyAtMachine(UserEntity user, String openCommand) throws InterruptedException {
        // The listener runs on OkHttp's own thread, so the latch carries the first "invoice:"
        // message back to the waiting test thread.
        CountDownLatch invoiced = new CountDownLatch(1);
        // Host and port come from system properties; the path ends with the user's client id.
        String url = "ws://" + System.getProperty("bbinstant.machine.host") + ":" + System.getProperty("bbinstant.machine.port")
                + "/kwiksocket/socket/" + user.getUser().getClientId();
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                webSocket.send(openCommand);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (text.startsWith("invoice:")) invoiced.countDown();
            }
        });
        // Ten seconds without an invoice fails the call; close uses code 1000, a normal WebSocket
        // closure.
        if (!invoiced.await(10, TimeUnit.SECONDS)) throw new AssertionError("no invoice");
        socket.close(1000, null);
    }
}
