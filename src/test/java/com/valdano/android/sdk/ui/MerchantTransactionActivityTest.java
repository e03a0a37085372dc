/*
 * Opens MerchantTransactionActivity on a page URL with TransactionService bound, takes the
 * NPCIBridge the activity registered as "NativeNPCI" and calls it as page script would. Each reply
 * is a javascript: URL loaded into the WebView; script() waits for it and resets the WebView, and
 * callback() parses its four arguments. The tests cover challenges, app registration, cred block
 * generation and hand-out, and SIM ICC ids.
 */
package com.valdano.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.telephony.SubscriptionManager;

import com.valdano.ValdanoTests;
import com.valdano.android.sdk.bridges.NPCIBridge;
import com.valdano.android.sdk.upi.TransactionService;
import com.valdano.intent.sdk.api.TransactionRequest;
import com.valdano.intent.sdk.core.ObjectFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The transaction screen with its page calling NativeNPCI, as the web page would. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTransactionActivityTest {
    private Application app;
    private NPCIBridge bridge;
    private ShadowWebView web;
    private android.webkit.WebView webView;

    @Before
    public void setUp() throws Exception {
        ObjectFactory factory = ValdanoTests.init();
        app = RuntimeEnvironment.getApplication();
        // The platform's part: the bound TransactionService answers the bind.
        Intent serviceIntent = TransactionService.createIntent(factory);
        // Building the service and taking its onBind binder stands for the system side of the
        // bind.
        TransactionService service = Robolectric.buildService(TransactionService.class, serviceIntent).create().get();
        // Robolectric answers a bindService call only with a binder registered for that component,
        // so the activity's bind reaches this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransactionService.class), service.onBind(serviceIntent));
        Intent intent = MerchantTransactionActivity.createIntent(app, new TransactionRequest("http://127.0.0.1/page"), factory);
        // setup takes the activity through create, start and resume, so it binds and loads its
        // page here.
        MerchantTransactionActivity activity = Robolectric.buildActivity(MerchantTransactionActivity.class, intent).setup().get();
        webView = activity.getWebView();
        web = shadowOf(webView);
        // The bridge object the page would reach by that name.
        bridge = (NPCIBridge) web.getJavascriptInterface("NativeNPCI");
    }

    /** Waits for the page's callback and gives its script. */
    private String script(String name) throws Exception {
        // Waits for a load of "javascript:" + name + "(", so the page load or a callback under
        // another name does not match.
        ValdanoTests.await(() -> web.getLastLoadedUrl().startsWith("javascript:" + name + "("));
        String script = web.getLastLoadedUrl();
        // Resetting the last loaded URL makes the next wait for the same name need a fresh
        // callback instead of matching this one.
        webView.loadUrl("about:blank");
        return script;
    }

    /** The callback's four arguments (error, response, context, body), for plain JSON values. */
    private JSONArray callback(String name) throws Exception {
        String script = script(name);
        // Single quotes become double ones, so 'ctx' turns into the JSON string "ctx".
        String args = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')).replace('\'', '"');
        // Quoted objects lose their outer quotes and "null" becomes JSON null, e.g.
        // "{"code":"X"}","null" becomes {"code":"X"},null.
        return new JSONArray("[" + args.replace("\"{", "{").replace("}\"", "}").replace("\"null\"", "null") + "]");
    }

    @Test
    public void challengeWithoutABankChallengeIsAnError() throws Exception {
        bridge.getChallenge("ctx", "{\"type\":\"INITIAL\"}", "onChallenge");
        JSONArray args = callback("onChallenge");
        assertEquals("GET_CHALLENGE_ERROR", args.getJSONObject(0).getString("code"));
        assertEquals("ctx", args.getString(2));
        // The reply body still has a data.challenge entry, set to null.
        assertTrue(args.getJSONObject(3).getJSONObject("data").isNull("challenge"));
    }

    @Test
    public void appRegistrationRefusedByTheBankLibrary() throws Exception {
        // Even with a token and a mobile number, the reply is an error and data.registered is
        // false.
        bridge.registerApp("ctx", "{\"token\":\"AAAAAAAAAAAAAAAAAAAAAA==\",\"mobile\":\"98765 43210\"}", "onRegistered");
        JSONArray args = callback("onRegistered");
        assertEquals("REGISTER_APP_ERROR", args.getJSONObject(0).getString("code"));
        assertEquals(false, args.getJSONObject(3).getJSONObject("data").getBoolean("registered"));
    }

    @Test
    public void appRegistrationWithoutATokenIsAnError() throws Exception {
        // A request with no token gets the same error code.
        bridge.registerApp("ctx", "{\"mobile\":\"98765 43210\"}", "onRegistered");
        assertEquals("REGISTER_APP_ERROR", callback("onRegistered").getJSONObject(0).getString("code"));
    }

    @Test
    public void credBlockRequestThatCannotBeReadIsAnswered() throws Exception {
        // An unreadable request still gets a callback carrying its context; only the context is
        // checked, as the body may not parse.
        bridge.generateCredBlock("ctx", "not json", "onCred");
        assertTrue(script("onCred").contains("'ctx'"));
        // credentials that this app's signing certificate does not decrypt
        bridge.generateCredBlock("ctx2", "{\"credentials\":\"abc\"}", "onCred");
        assertTrue(script("onCred").contains("'ctx2'"));
    }

    @Test
    public void pinCaptureDeclinedIsKeptAndHandedOutOnce() throws Exception {
        byte[] cert;
        try (InputStream in = getClass().getResourceAsStream("/valdano/signing-cert.der")) {
            cert = in.readAllBytes();
        }
        // The test certificate becomes the app's signature, so the SDK derives its key from the
        // same bytes as the encryption below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature(cert)};
        JSONObject salt = new JSONObject().put("txnId", "T1").put("txnAmount", "12345").put("mobileNumber", "9876543210")
                .put("payerAddr", "a@bank").put("payeeAddr", "b@bank");
        String payload = new JSONObject().put("type", "PAY_DEBIT").put("keyCode", "NPCI").put("xmlPayloadString", "<xml/>")
                .put("defaultCredLength", "6").put("languagePref", "en_US").put("token", "AAAAAAAAAAAAAAAAAAAAAA==")
                .put("salt", salt).put("payInfo", new JSONObject().put("payeeName", "Shop"))
                .put("credAllowed", new JSONObject().put("CredAllowed", new JSONArray())).put("configuration", new JSONObject()).toString();
        // The server encrypts for this app's signing certificate.
        String fingerprint = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(cert));
        // The AES-128 key is the first 16 bytes of SHA-1 over the UTF-8 text of the Base64 SHA-1
        // of the certificate.
        byte[] key = Arrays.copyOfRange(MessageDigest.getInstance("SHA-1").digest(fingerprint.getBytes(StandardCharsets.UTF_8)), 0, 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // The JSON payload is Base64-encoded before encryption, and the ciphertext is
        // Base64-encoded again.
        String credentials = Base64.getEncoder().encodeToString(cipher.doFinal(Base64.getEncoder().encode(payload.getBytes(StandardCharsets.UTF_8))));

        bridge.generateCredBlock("ctx", new JSONObject().put("credentials", credentials).toString(), "onCred");
        String script = script("onCred");
        // The capture ends declined and the reply carries the request's context.
        assertTrue(script, script.contains("DECLINED") && script.contains("'ctx'"));

        bridge.getUnusedCredBlock("ctx2", "{}", "onUnused");
        // The kept result is handed out through onCred, not the onUnused name of this call, with
        // the new context ctx2.
        script = script("onCred");
        assertTrue(script, script.contains("DECLINED") && script.contains("'ctx2'"));
        bridge.getUnusedCredBlock("ctx3", "{}", "onUnused");
        // A second request finds nothing, so the kept block is given out only once.
        JSONArray args = callback("onUnused");
        assertEquals("CRED_NOT_FOUND", args.getJSONObject(0).getString("code"));
    }

    @Test
    public void simIdsNeedThePhoneStatePermission() throws Exception {
        bridge.getIccId("ctx", "{}", "onIcc");
        // Without READ_PHONE_STATE the reply is a PERMISSION_DENIED error.
        assertEquals("PERMISSION_DENIED", callback("onIcc").getJSONObject(0).getString("code"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Two active subscriptions, each with its own ICC id.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(Arrays.asList(
                SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("8991000000000000001").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setIccId("8991000000000000002").buildSubscriptionInfo()));
        bridge.getIccId("ctx", "{}", "onIcc");
        JSONArray args = callback("onIcc");
        // The ICC ids of all active subscriptions are joined with commas in list order.
        assertEquals("8991000000000000001,8991000000000000002", args.getJSONObject(1).getString("deviceIccid"));
    }
}
