/*
 * Drives device registration end to end under Robolectric. KioskActivity starts the registration
 * for request code 42. The run then builds the registration screen from the captured intent,
 * submits email and peripheral, waits for the OTP panel, reads the OTP from the StubServer's store
 * and submits it. Once the screen finishes, its result is handed back so the kiosk's
 * onActivityResult prints the ids and a signed challenge.
 */
package com.example.deviceinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreProvider;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example host of the device registration library (README): a kiosk screen registers its device,
 * receives the ids in onActivityResult, then signs a server challenge. The OTP that the backend
 * would email is read from the stand-in server. Not a test; run with -Dtest=DeviceRegisterExample.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegisterExample {

    /**
     * This request code both starts the registration and is checked in onActivityResult; a
     * mismatch drops the result silently.
     */
    private static final int REGISTER = 42;

    /** The host's part: start the registration, take the result. */
    public static class KioskActivity extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A cancelled or foreign result prints nothing.
            if (requestCode == REGISTER && resultCode == RESULT_OK) {
                // If the extra is absent, getLongExtra falls back to -1, so a printed -1 means no
                // id came back.
                System.out.println("Registered: hb_device_id=" + data.getLongExtra("hb_device_id", -1)
                        + " peripheral_device_ref=" + data.getStringExtra("peripheral_device_ref")
                        + " unique_device_ref=" + data.getStringExtra("unique_device_ref"));
                // The kiosk activity serves as the Context for signing.
                System.out.println("Signed challenge: " + DeviceRegister.getSignChallenge(this, "challenge-1"));
            }
        }
    }

    /**
     * Runs posted main-thread work and sleeps 10 ms per turn, up to 500 turns (about 5 s). It does
     * not assert, so on timeout the example simply carries on to the next step.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void run() throws Exception {
        AndroidKeyStoreProvider.install();
        StubServer server = StubServer.startForApp();
        // The permission is granted on the application's shadow before any registration code runs.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        KioskActivity kiosk = Robolectric.buildActivity(KioskActivity.class).setup().get();
        // 7L is stored as the registration's company_id, as DeviceRegisterTest checks. The server
        // URL points the library at StubServer.
        DeviceRegister.startRegistration(kiosk, "kiosk", "1.0", 7L, 11L, REGISTER, server.url());

        // Robolectric only records the started intent, so the screen has to be built from it by
        // hand.
        ShadowActivity.IntentForResult started = shadowOf(kiosk).getNextStartedActivityForResult();
        DeviceRegistrationActivity screen = Robolectric.buildActivity(DeviceRegistrationActivity.class, started.intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_email)).setText("kiosk@example.com");
        ((EditText) screen.findViewById(R.id.et_peripheral)).setText("PRINTER-1");
        screen.findViewById(R.id.bt_submit).performClick();
        // Submitting is asynchronous; the OTP panel turning visible marks the server's reply.
        await(() -> screen.findViewById(R.id.rl_otp).getVisibility() == View.VISIBLE);

        Map<Long, JsonObject> registrations = (Map<Long, JsonObject>) server.store.get("device.registrations");
        // The example takes the first stored registration as its own and reads the OTP the server
        // generated.
        String otp = registrations.values().iterator().next().get("otp").getAsString();
        System.out.println("OTP from the backend's mail: " + otp);
        ((EditText) screen.findViewById(R.id.et_otp)).setText(otp);
        screen.findViewById(R.id.bt_submit_otp).performClick();
        // isFinishing turns true once the screen has called finish() with its result.
        await(screen::isFinishing);

        // This delivers the screen's result code and intent to the kiosk, which invokes its
        // onActivityResult.
        shadowOf(kiosk).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
