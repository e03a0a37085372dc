/*
 * Tests the web checkout bridge through a recording callbacks object: launch requests are kept in
 * launched and scripts the bridge sends back to the page in scripts. Each test initialises the SDK
 * against the stub server, calls a bridge entry point as a page would, then reads either the
 * TransactionRequest URL of the launched intent or the arguments of the returned javascript: call.
 */
package com.valdano.android.sdk.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valdano.ValdanoTests;
import com.valdano.android.sdk.ui.MerchantTransactionActivity;
import com.valdano.intent.sdk.api.TransactionRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The web checkout bridge as a host's page uses it. */
@RunWith(RobolectricTestRunner.class)
public class PhonePeLaunchBridgeTest {
    /**
     * Intents the bridge asks the host to start for a result.
     */
    private final List<Intent> launched = new ArrayList<>();
    /**
     * javascript: URLs the bridge asks the host page to load.
     */
    private final List<String> scripts = new ArrayList<>();
    private PhonePeLaunchBridge bridge;

    @Before
    public void setUp() throws Exception {
        ValdanoTests.init();
        bridge = new PhonePeLaunchBridge(RuntimeEnvironment.getApplication(), new PhonePeLaunchBridge.PPLaunchBridgeCallbacks() {
            @Override
            public void launchPPActivityForResult(Intent intent) {
                launched.add(intent);
            }

            @Override
            public void loadPPUrl(String url) {
                scripts.add(url);
            }
        });
    }

    private String launchedUrl() {
        assertEquals(1, launched.size());
        Intent intent = launched.get(0);
        assertEquals(MerchantTransactionActivity.class.getName(), intent.getComponent().getClassName());
        // The intent must target MerchantTransactionActivity and carry the TransactionRequest
        // under "request"; its URL is what the screen opens.
        return ((TransactionRequest) intent.getParcelableExtra("request")).getUrl();
    }

    @Test
    public void payResponseOpensItsPageAndAnEndedPaymentReportsFailed() throws Exception {
        // Only compared as text; nothing loads this address in the test.
        String page = "http://127.0.0.1:1/apis/v1/sdk/checkout/t1";
        String data = new JSONObject().put("success", true).put("code", "SUCCESS")
                .put("data", new JSONObject().put("redirectType", "WEB").put("redirectURL", page)).toString();
        // The newer response shape, a success wrapper with data.redirectURL, whose URL is launched
        // unchanged.
        bridge.startPayment("pageCtx", data, "onPaid");
        assertEquals(page, launchedUrl());

        // Result code 7 with no data intent; idling the main looper lets any posted callback run
        // before the check.
        bridge.onActivityResult(7, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, scripts.size());
        // The first argument is the quoted text "null", yet the body still reports FAILED and
        // carries the page's context.
        assertTrue(scripts.get(0), scripts.get(0).startsWith("javascript:onPaid(\"null\""));
        assertTrue(scripts.get(0), scripts.get(0).contains("FAILED"));
        assertTrue(scripts.get(0), scripts.get(0).contains("pageCtx"));
    }

    @Test
    public void oldResponseIsJoinedToTheServerHostWithItsParams() throws Exception {
        String data = new JSONObject().put("redirectURL", "/pay")
                .put("params", new JSONArray().put(new JSONObject().put("key", "token").put("value", "t9"))).toString();
        bridge.startPayment("ctx", data, "cb");
        // The older shape: a relative redirectURL is joined to the server host and each key/value
        // in params becomes a query pair, so "/pay" with token t9 gives host + "/pay?token=t9".
        assertEquals(System.getProperty("valdano.api.url") + "/pay?token=t9", launchedUrl());
    }

    @Test
    public void sdkInfoGivesTheHeadersWithTheNormalisedDeviceId() throws Exception {
        bridge.getPhonePeSDKInfo("ctx", "headers", "onInfo");
        // The info reply comes back later, so the test waits up to 10 s for a script.
        ValdanoTests.await(() -> !scripts.isEmpty());
        String script = scripts.get(0);
        assertTrue(script, script.startsWith("javascript:onInfo("));
        // Everything between the first '(' and the last ')' is wrapped in brackets so the
        // comma-separated arguments parse as one JSON array; index 1 holds the response and index
        // 3 the info body.
        JSONArray args = new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]");
        assertEquals("SUCCESS", new JSONObject(args.getString(1)).getString("code"));
        JSONObject info = new JSONObject(args.getString(3));
        JSONObject headers = info.getJSONObject("sdkHeaders");
        assertEquals("phonepe_android_sdk", headers.getString("X-CHANNEL-ID"));
        String deviceId = headers.getString("X-DEVICE-ID");
        // The UPI device id is the device id with hyphens removed and upper-cased, e.g. "ab-12"
        // becomes "AB12".
        assertEquals(deviceId.replace("-", "").toUpperCase(), headers.getString("X-DEVICE-UPI-ID"));
    }

    @Test
    public void aCallbackThatIsNoFunctionNameIsNeverCalled() throws Exception {
        bridge.getPhonePeSDKInfo("ctx", "headers", "alert(document.cookie)");
        // Sleeping and then idling gives any background work time to post a script; none may
        // arrive for a callback given as a script expression.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(scripts.isEmpty());
    }
}
