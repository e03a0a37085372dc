package com.valdano.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.bridges.NPCIBridge;
import com.valdano.android.sdk.bridges.PhonePeLaunchBridge;
import com.valdano.android.sdk.ui.MerchantTransactionActivity;
import com.valdano.android.sdk.upi.TransactionService;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.network.NetworkService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * The UPI payment SDK's example (README): a host app pays 123.45 through the SDK. The host gets a
 * pay response from the server, hands it to the checkout bridge as its page would, opens the
 * transaction screen the SDK asks for and reports the screen's end back to the bridge. The bank's
 * library stand-in registers nothing, so the payment ends unpaid. Not a test; run with
 * -Dtest=UpiPaymentExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UpiPaymentExample {
    private Intent screen;

    @Test
    public void pay() throws Exception {
        stubserver.StubServer.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        PhonePe.init(app, false);
        ObjectFactory factory = PhonePe.getObjectFactory();

        // The host's server asks for a payment and gets the page to open.
        String payResponse = factory.get(NetworkService.class).send(System.getProperty("valdano.api.url") + "/apis/v1/sdk/debit",
                true, null, new JSONObject().put("amount", 12345).toString()).body;
        System.out.println("Pay response: " + payResponse);

        // The host's web page calls the bridge; the bridge asks the host to open its screen.
        PhonePeLaunchBridge bridge = new PhonePeLaunchBridge(app, new PhonePeLaunchBridge.PPLaunchBridgeCallbacks() {
            @Override
            public void launchPPActivityForResult(Intent intent) {
                screen = intent;
            }

            @Override
            public void loadPPUrl(String url) {
                System.out.println("Host page gets: " + url);
            }
        });
        bridge.startPayment("order-1", payResponse, "onPaymentDone");

        // Android's part under Robolectric: the SDK's bound service answers its bind.
        Intent serviceIntent = TransactionService.createIntent(factory);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransactionService.class),
                Robolectric.buildService(TransactionService.class, serviceIntent).create().get().onBind(serviceIntent));
        MerchantTransactionActivity activity = Robolectric.buildActivity(MerchantTransactionActivity.class, screen).setup().get();
        ShadowWebView web = shadowOf(activity.getWebView());
        System.out.println("Transaction screen opens: " + web.getLastLoadedUrl());

        // The checkout page asks the SDK to register the app with the bank's UPI library.
        ((NPCIBridge) web.getJavascriptInterface("NativeNPCI")).registerApp("order-1",
                "{\"token\":\"AAAAAAAAAAAAAAAAAAAAAA==\",\"mobile\":\"9876543210\"}", "onRegistered");
        for (int i = 0; i < 500 && !web.getLastLoadedUrl().startsWith("javascript:"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        System.out.println("Checkout page gets: " + web.getLastLoadedUrl());

        // The user leaves the screen with nothing paid; the host reports that to the bridge.
        activity.finish();
        bridge.onActivityResult(1, null);
        ShadowLooper.idleMainLooper();
    }
}
