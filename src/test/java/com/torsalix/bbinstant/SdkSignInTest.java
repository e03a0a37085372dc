/*
 * Robolectric tests of LoginActivity's two sign-in paths against a StubServer. In the host-driven
 * path, a BBSDKParam passed under "sdk_login_params" signs in with no user input; in the other,
 * the user signs in by phone through the sign-in button. Each test relies on setUp to reset the
 * SDK singletons, then either calls startBBApp on a bare host activity or initialises App
 * directly. Outcomes are checked in the server's store maps, read through stored, and in the SDK's
 * persistent stores. Sign-in finishes on background work, so nextStarted and await poll the main
 * looper until the next activity or dialog appears.
 */
package com.torsalix.bbinstant;

import static com.torsalix.bbinstant.SdkTestSupport.hostParams;
import static com.torsalix.bbinstant.SdkTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.KickoffActivity;
import com.google.gson.JsonObject;
import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;
import com.torsalix.bbinstant.core.persistance.SettingsStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.login.LoginActivity;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

/** Sign-in against the backend stand-in: the host's SDK sign-in, and the phone sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkSignInTest {

    /**
     * Fresh per test from freshSdk; its store maps record what sign-in registered.
     */
    private StubServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.freshSdk();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The cast is unchecked: the caller picks T from the map's contents, JsonObject for
     * "vending.users" and String for "vending.tokens", and a wrong T fails only where a value is
     * used.
     */
    @SuppressWarnings("unchecked")
    private <T> Map<String, T> stored(String name) {
        return (Map<String, T>) server.store.get(name);
    }

    @Test
    public void sdkSignInRegistersTheHostsUserAndOpensTheShellAtTheHostsLocation() throws Exception {
        BBSDKParam param = hostParams().build();
        // startBBApp sets up SDK state; the activity it starts is discarded, and the test builds
        // LoginActivity itself with the same param.
        param.startBBApp(host);
        shadowOf(host).getNextStartedActivity();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(host, LoginActivity.class).putExtra("sdk_login_params", param)).setup().get();

        // nextStarted waits up to 10 s for the background sign-in to start the shell.
        Intent shell = nextStarted(login);
        assertEquals(BBInstantActivity.class.getName(), shell.getComponent().getClassName());
        // After the host's sign-in the shell is expected to get the "showcase" action in its
        // extras.
        assertEquals("showcase", shell.getBundleExtra("extras").getString("action"));
        UserEntity.User user = UserStore.get().getUser().getUser();
        // The server keys registered users by client id, so this finds the record made for the
        // stored user.
        JsonObject registered = this.<JsonObject>stored("vending.users").get(user.getClientId());
        assertEquals("9876543210", registered.get("phoneNo").getAsString());
        assertEquals("hb-user-token-1", registered.get("hbToken").getAsString());
        // "vending.tokens" maps the client token the SDK stored to that user's client id, tying
        // the session to the user.
        assertEquals(user.getClientId(), this.<String>stored("vending.tokens").get(AuthStore.get().getClientToken()));
        assertEquals("300", LocationStore.get().getRecentLocations().get(0).getId());
        // Exactly one recent location, the host's "300".
        assertEquals(1, LocationStore.get().getRecentLocations().size());
        assertEquals("HB", SDKParamStore.get().getAppType());
        assertEquals("127.0.0.1", SettingsStore.get().getSettings().getWebsocketserveripaddress());
    }

    @Test
    public void aSignInScreenClosedWhileSigningInOpensNothing() throws Exception {
        BBSDKParam param = hostParams().build();
        param.startBBApp(host);
        shadowOf(host).getNextStartedActivity();

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(host, LoginActivity.class).putExtra("sdk_login_params", param)).setup();
        // The screen is closed right after setup, before background sign-in can finish.
        login.pause().stop().destroy();
        // 100 rounds of idling and a 20 ms sleep give about 2 s for a late callback to try to
        // start the shell.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }

    @Test
    public void sdkSignInAtALocationWithoutMachinesSaysSoAndStaysOnSignIn() throws Exception {
        // With location "L999" the sign-in is expected to stop at a dialog titled "Machine not
        // Found".
        BBSDKParam param = hostParams().withLocationId("L999").build();
        param.startBBApp(host);
        shadowOf(host).getNextStartedActivity();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(host, LoginActivity.class).putExtra("sdk_login_params", param)).setup().get();

        SdkTestSupport.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Before any dialog appears getLatestDialog is null, and the title view may be absent,
            // so both give false and await retries.
            TextView title = dialog == null ? null : dialog.findViewById(R.id.alertTitle);
            return title != null && "Machine not Found".contentEquals(title.getText());
        });
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // Nothing may be saved as a recent location, whether the list is null or empty.
        assertTrue(LocationStore.get().getRecentLocations() == null || LocationStore.get().getRecentLocations().isEmpty());
    }

    /**
     * Clicking sign-in records the for-result start in both of Robolectric's started lists;
     * popping the plain entry keeps a later nextStarted from taking it for the shell.
     */
    private Intent startPhoneSignIn(LoginActivity login) {
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(login).getNextStartedActivity();
        return shadowOf(login).getNextStartedActivityForResult().intent;
    }

    @Test
    public void phoneSignInThroughTheSignInScreenRegistersThatNumber() throws Exception {
        App.getInstance().initApp(host);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(host, LoginActivity.class)).setup().get();
        Intent signIn = startPhoneSignIn(login);
        // The phone sign-in screen is built from a copy of the intent the login screen asked to
        // start.
        KickoffActivity screen = Robolectric.buildActivity(KickoffActivity.class, new Intent(signIn)).setup().get();
        // The form is the content view's first child, with the phone field at index 0 and the
        // submit button at index 1.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("+919812345678");
        form.getChildAt(1).performClick();
        ShadowActivity shadowScreen = shadowOf(screen);

        // receiveResult delivers the sign-in screen's result to the login screen as its activity
        // result.
        shadowOf(login).receiveResult(signIn, shadowScreen.getResultCode(), shadowScreen.getResultIntent());

        assertEquals(BBInstantActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        JsonObject registered = this.<JsonObject>stored("vending.users").get(UserStore.get().getUser().getUser().getClientId());
        assertEquals("+919812345678", registered.get("phoneNo").getAsString());
        // Unlike the host's "HB" sign-in, phone sign-in registers the user with app type "BB".
        assertEquals("BB", registered.get("appType").getAsString());
        assertFalse(LocationStore.get().getRecentLocations().isEmpty());
    }

    @Test
    public void aCancelledPhoneSignInReturnsToTheSignInButton() {
        App.getInstance().initApp(host);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(host, LoginActivity.class)).setup().get();
        Intent signIn = startPhoneSignIn(login);

        // A cancel with null data, as when the user backs out of the sign-in screen.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);

        // The loading screen must be hidden again so the sign-in button is usable.
        assertEquals(View.GONE, login.findViewById(R.id.loading_screen).getVisibility());
        assertTrue(login.findViewById(R.id.login_btn).isShown());
    }
}
