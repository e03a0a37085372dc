/*
 * Robolectric tests of starting the SDK from a host app. A host checkout screen passes a
 * BBSDKParam into the walkthrough, and the builder rejects bad parameters with coded
 * InitializeException messages. The splash sends new or different users to login, and moves the
 * old app's stored session and recent locations into the SDK stores, emptying the old preferences.
 * A process stop replaces the BasicWifi singleton and leaves no network callbacks registered.
 * setUp gets a fresh SDK and StubServer from SdkTestSupport.freshSdk before each test, and each
 * test builds the next activity from the intent the previous one recorded.
 */
package com.torsalix.bbinstant;

import static com.torsalix.bbinstant.SdkTestSupport.hostParams;
import static com.torsalix.bbinstant.SdkTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.torsalix.bbinstant.bb_sdk_helpers.SDKConstant;
import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.torsalix.bbinstant.bb_sdk_interfaces.InitializeException;
import com.torsalix.bbinstant.core.io.wifi.BasicWifi;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.landing.SplashActivity;
import com.torsalix.bbinstant.ui.login.LoginActivity;
import com.torsalix.bbinstant.ui.walkthrough.WelcomeActivity;

import com.welnotro.customer.order.HostFeedTest;
import com.welnotro.customer.order.activity.GlobalActivity;
import com.welnotro.customer.order.activity.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import stubserver.StubServer;

/** The SDK launched by a host activity: parameters, start-up, the one-time migration, process stop. */
@RunWith(RobolectricTestRunner.class)
public class SdkLaunchTest {

    /**
     * Kept so tests can seed server data and sign a user in.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.freshSdk();
    }

    @Test
    public void hostLaunchSetsUpTheSdkAndOpensTheWalkthroughWithItsParameters() throws Exception {
        GlobalActivity feed = HostFeedTest.feed();
        // Row 6 of the host's feed leads to checkout, whose start-up launches the SDK.
        HostFeedTest.row(feed, com.welnotro.customer.R.id.rv_feed, 6).performClick();
        Intent checkout = shadowOf(feed).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), checkout.getComponent().getClassName());
        Activity host = Robolectric.buildActivity(PaymentActivity.class, checkout).setup().get();

        Intent next = nextStarted(host);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        BBSDKParam passed = (BBSDKParam) next.getSerializableExtra(SDKConstant.SDK_PARAM_KEY);
        // The host's values must arrive unchanged in the walkthrough's intent extra.
        assertEquals("HB", passed.getAppType());
        assertEquals("300", passed.getHb_lid());
        assertEquals("7", passed.getMerchantId());
        assertEquals("9876543210", passed.getPhoneNum());
        // After the launch, App.get is the host's Application and the SDK context is the host
        // activity itself.
        assertSame(host.getApplication(), App.get());
        assertSame(host, App.getInstance().getContext());
        // Called only to check it can be obtained without throwing after the launch.
        Plower.get();
    }

    @Test
    public void badHostParametersAreRefusedWithTheirCodes() {
        // A phone number with letters is refused, and so is a lowercase app type, while "HB" is
        // accepted above.
        assertRefused("8005", hostParams().withPhoneNum("call me later"));
        assertRefused("8003", hostParams().withAppType("hb"));
    }

    private static void assertRefused(String code, BBSDKParam.SDKBuilder builder) {
        try {
            builder.build();
            fail("built with a bad parameter");
        } catch (InitializeException e) {
            // e.getMessage() is also the failure text, so a wrong code shows the whole message.
            assertTrue(e.getMessage(), e.getMessage().startsWith(code + ":"));
        }
    }

    @Test
    public void firstStartWalksThroughThenTheSplashSendsANewUserToSignIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startBBApp records a start of the walkthrough, which is built from that intent below.
        hostParams().build().startBBApp(host);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        welcome.findViewById(R.id.btn_skip).performClick();

        Intent splashIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // A new user is sent to LoginActivity with the parameters under "sdk_login_params".
        Intent login = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("9876543210", ((BBSDKParam) login.getSerializableExtra("sdk_login_params")).getPhoneNum());
    }

    @Test
    public void splashSendsADifferentHostUserToSignInAgain() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BBSDKParam other = hostParams().withPhoneNum("9123456780").build();
        other.startBBApp(host);
        // The walkthrough start is discarded so nextStarted reads the splash's choice.
        shadowOf(host).getNextStartedActivity();
        // Signs in the user of the default parameters, whose phone differs from the one passed to
        // the splash.
        SdkTestSupport.signedIn(server, hostParams().build(), "300");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(host, SplashActivity.class).putExtra("sdk_login_params", other)).setup().get();

        Intent login = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("9123456780", ((BBSDKParam) login.getSerializableExtra("sdk_login_params")).getPhoneNum());
    }

    @Test
    public void splashMovesTheOldAppsDataOverOnceAndOpensTheShellWithRefreshedLocations() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        hostParams().build().startBBApp(host);
        shadowOf(host).getNextStartedActivity();
        // The old app's files: its user, a session this backend knows, and its last location.
        @SuppressWarnings("unchecked")
        Map<String, String> tokens = (Map<String, String>) server.store.get("vending.tokens");
        // The server must know this token, so the moved session is accepted.
        tokens.put("old-session", "old-client");
        host.getSharedPreferences("com.app.kwik", Context.MODE_PRIVATE).edit()
                .putString("kw_id", "old-client").putString("kwi_cs", "old-secret")
                .putString("kw_token", "old-session").putString("kwphone", "9876543210").commit();
        // One recent location, stored under an outdated name.
        host.getSharedPreferences("search_history_preference", Context.MODE_PRIVATE).edit()
                .putString("last_four_locations", "[{\"id\":\"L100\",\"name\":\"Tower A (old name)\"}]").commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(host, SplashActivity.class)).setup().get();

        assertEquals(BBInstantActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("old-client", UserStore.get().getUser().getUser().getClientId());
        assertEquals("old-session", AuthStore.get().getClientToken());
        // The splash replaces the moved location's name with the current one for L100.
        assertEquals("Tech Park Tower A", LocationStore.get().getRecentLocations().get(0).getName());
        // The old preferences are emptied, so the move isn't repeated on a later start.
        assertTrue(host.getSharedPreferences("com.app.kwik", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void processStopDropsTheWifiStateWithoutSwitchingTheProcessToCellular() throws Exception {
        // The manifest's lifecycle-process provider, which Robolectric does not start by itself.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.welnotro.customer.lifecycle-process");
        ActivityController<Activity> hostController = Robolectric.buildActivity(Activity.class).setup();
        hostParams().build().startBBApp(hostController.get());
        // Keeps the instance created at launch, to compare with the one after the stop.
        BasicWifi wifi = BasicWifi.get();

        hostController.pause().stop();
        // The process-level stop is dispatched after a delay, so the main looper is moved one
        // second ahead.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // A different instance after the stop shows the earlier Wi-Fi state was dropped.
        assertNotSame(wifi, BasicWifi.get());
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No network callbacks stay registered once the process has stopped.
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
    }
}
