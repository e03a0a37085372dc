/*
 * Builds the signed-in state the payments tests start from. It signs a user up on the StubServer,
 * trades the returned client id and secret for a bearer token, and writes the user, token, SDK
 * parameters, settings and a first location into the app's stores. The resulting object keeps the
 * server, client id and token, so tests can call the backend as that user and read the user's
 * payment account from the server's store. It also holds the polling helpers that wait for
 * background work, advancing Robolectric's main looper between checks.
 */
package com.torsalix.bbinstant.core.payments;

import com.torsalix.bbinstant.SdkTestSupport;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;
import com.torsalix.bbinstant.core.persistance.SettingsStore;
import com.torsalix.bbinstant.core.settings.repository.SettingRepository;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;

import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** A signed-in SDK user against the stub server, as the sign-in job leaves one. */
final class PaymentsSession {

    /**
     * Used in sign-up and in the SDK parameters, and posted back by tests that call the backend as
     * this user.
     */
    static final String PHONE = "+919812345678";
    static final String EMAIL = "asha@acme.example";

    final StubServer server;
    /**
     * Key of this user's record in the server's "payments.accounts" map.
     */
    final String clientId;
    final String token;

    private PaymentsSession(StubServer server, String clientId, String token) {
        this.server = server;
        this.clientId = clientId;
        this.token = token;
    }

    static PaymentsSession signIn(String appType) throws Exception {
        StubServer server = SdkTestSupport.freshSdk();
        // Removes the paid flag, whatever an earlier test left in the store, so top-ups are
        // answered unpaid unless a test puts it back.
        server.store.remove("payments.gateway.paid");

        JsonObject user = new JsonObject();
        user.addProperty("phoneNo", PHONE);
        user.addProperty("email", EMAIL);
        user.addProperty("firstName", "Asha");
        user.addProperty("appType", appType);
        JsonObject body = new JsonObject();
        body.add("user", user);
        // Sign-up uses the app-key bearer; the "user" object in the response carries clientId and
        // clientSecret.
        JsonObject signedUp = JsonParser.parseString(call(server, "POST", "auth/v2/users", "Bearer app-key", body.toString()))
                .getAsJsonObject().getAsJsonObject("user");
        String clientId = signedUp.get("clientId").getAsString();
        // HTTP Basic credentials: Base64 of "clientId:clientSecret" encoded as UTF-8.
        String basic = Base64.getEncoder().encodeToString((clientId + ":" + signedUp.get("clientSecret").getAsString())
                .getBytes(StandardCharsets.UTF_8));
        // This form body does not start with "{", so call sends it as
        // application/x-www-form-urlencoded.
        String token = JsonParser.parseString(call(server, "POST", "auth/v2/oauth/token", "Basic " + basic,
                "grant_type=client_credentials&scope=default")).getAsJsonObject().get("accessToken").getAsString();

        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().initApp(app);
        // Wraps the server's user under "user" to match the JSON shape UserEntity is read from.
        UserStore.get().saveUser(new Gson().fromJson("{\"user\":" + signedUp + "}", UserEntity.class));
        AuthStore.get().setClientToken(token);
        SDKParamStore.get().saveSDKParams(new BBSDKParam.SDKBuilder().withUserToken("host-token").withMerchantId("M1")
                .withAppType(appType).withPhoneNum(PHONE).withEmail(EMAIL).withUserName("Asha").build());
        // Settings are fetched with blockingGet, so sign-in returns only after they have been
        // stored.
        SettingsStore.get().saveSettings(new SettingRepository().getSettings().blockingGet());
        // Asks for one location and keeps the first array element as the recent location; an empty
        // array would fail at get(0).
        String locations = call(server, "GET", "kwik24/v3/location?limit=1", "Bearer " + token, null);
        LocationStore.get().pushRecentLocation(new Gson().fromJson(
                JsonParser.parseString(locations).getAsJsonArray().get(0), Location.class));
        return new PaymentsSession(server, clientId, token);
    }

    /** The server's record of this user's payments. */
    @SuppressWarnings("unchecked")
    JsonObject account() {
        // Returns the JsonObject held in the store itself, so a change made through it, as
        // WalletTest makes, changes what the server sees. It returns null when the client has no
        // account.
        return ((Map<String, JsonObject>) server.store.get("payments.accounts")).get(clientId);
    }

    String call(String method, String path, String body) throws Exception {
        return call(server, method, path, "Bearer " + token, body);
    }

    /**
     * Sends one request and returns the body as text, or the Location header for a 302; redirects
     * are not followed so that a 302 can be reported. The Content-Type comes from the body's first
     * character: "{" means JSON, anything else a form. Bodies with status 400 and above are read
     * from the error stream, and a missing stream gives "".
     */
    static String call(StubServer server, String method, String path, String auth, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setInstanceFollowRedirects(false);
        if (auth != null) c.setRequestProperty("Authorization", auth);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() == 302) return c.getHeaderField("Location");
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Where a page sends the browser (its Location). */
    static String redirectOf(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        // Fails the test unless the page answers 302; redirects are disabled so that the status is
        // visible.
        assertTrue(url, c.getResponseCode() == 302);
        return c.getHeaderField("Location");
    }

    /** Runs the main looper until the condition holds (the app's calls run on background threads). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds with a 10 ms sleep each, so roughly ten seconds plus looper time
        // before giving up.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // Checks once more so a condition met after the last round still passes; otherwise fails
        // with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until no backend call has been on the wire for a while, since the list's reloads answer in any order. */
    static void settle() throws InterruptedException {
        OkHttpClient client = (OkHttpClient) Cloud.get().bbinstant().callFactory();
        // Needs 20 polls in a row with no running OkHttp call, about 200 ms of quiet, and any busy
        // poll resets the count to 0. After 1000 polls it returns without failing, even if calls
        // are still running.
        for (int quiet = 0, i = 0; quiet < 20 && i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            quiet = client.dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(10);
        }
    }
}
