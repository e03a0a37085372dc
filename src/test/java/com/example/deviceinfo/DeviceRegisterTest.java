/*
 * Robolectric tests of the device registration screen against StubServer. Each test starts
 * registration from a plain host activity, builds DeviceRegistrationActivity from the intent
 * started for a result, types into its fields, clicks its buttons and waits on the main looper for
 * the asynchronous replies. The server's stored registrations supply the OTP and show what was
 * sent. The tests cover a full registration with its signing key, input refused before any
 * request, and a wrong OTP followed by cancel.
 */
package com.example.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreProvider;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegisterTest {

    /**
     * These are the registrations the server stored, keyed by id; the tests read OTPs from them
     * and count them.
     */
    private Map<Long, JsonObject> registrations;
    private DeviceRegistrationActivity activity;

    /**
     * Runs posted main-thread work and sleeps 10 ms per turn, up to 500 turns (about 5 s), until
     * done holds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A condition still false after all turns fails the test here instead of letting a later
        // assertion fail obscurely.
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    @Before
    public void openRegistration() throws Exception {
        AndroidKeyStoreProvider.install();
        StubServer server = StubServer.startForApp();
        registrations = (Map<Long, JsonObject>) server.store.get("device.registrations");
        // The permission is granted before registration starts.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Company id 7 is later checked in the stored registration, and 42 is the request code.
        DeviceRegister.startRegistration(host, "kiosk", "1.0", 7L, 11L, 42, server.url());
        // Robolectric starts no activity by itself, so the intent is taken from the host's shadow
        // and the screen is built from it.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        activity = Robolectric.buildActivity(DeviceRegistrationActivity.class, intent).setup().get();
    }

    /**
     * Sets the text of the EditText with the given id.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void emailThenOtpReturnsTheDeviceIdsAndTheKeySignsChallenges() throws Exception {
        type(R.id.et_email, "kiosk@example.com");
        type(R.id.et_peripheral, "PRN-7");
        activity.findViewById(R.id.bt_submit).performClick();
        // The OTP panel turning visible marks the server's answer to the email step.
        await(() -> activity.findViewById(R.id.rl_otp).getVisibility() == View.VISIBLE);

        // The registration is selected by its peripheral reference rather than by position in the
        // map.
        JsonObject registration = registrations.values().stream()
                .filter(r -> r.get("peripheral_device_ref").getAsString().equals("PRN-7")).findFirst().get();
        assertEquals(7, registration.get("company_id").getAsLong());
        type(R.id.et_otp, registration.get("otp").getAsString());
        activity.findViewById(R.id.bt_submit_otp).performClick();
        // After finish() the result code and intent are set, so the assertions below can read
        // them.
        await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The id the screen returns must be the server's id for this registration.
        assertEquals(registration.get("id").getAsLong(), result.getLongExtra("hb_device_id", -1));
        assertEquals("PRN-7", result.getStringExtra("peripheral_device_ref"));
        assertTrue(result.getStringExtra("unique_device_ref").length() > 0);

        // The server verifies a signed challenge with the public key the device registered.
        String signed = DeviceRegister.getSignChallenge(activity, "challenge-123");
        // The stored key is a base64 X.509 RSA public key. The signature is checked as
        // SHA256withRSA over the UTF-8 bytes of the challenge and decoded with NO_WRAP base64.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(registration.get("public_key").getAsString(), Base64.DEFAULT)));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(key);
        verifier.update("challenge-123".getBytes(StandardCharsets.UTF_8));
        assertTrue(verifier.verify(Base64.decode(signed, Base64.NO_WRAP)));
    }

    @Test
    public void emptyEmailAndShortOtpAreRefusedBeforeAnyRequest() throws Exception {
        // Recorded so the test can prove no registration request was made.
        int before = registrations.size();
        // An email of only spaces is refused with a toast.
        type(R.id.et_email, "   ");
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());

        // A two-digit OTP is refused as well.
        type(R.id.et_otp, "12");
        activity.findViewById(R.id.bt_submit_otp).performClick();
        assertEquals("Enter valid otp", ShadowToast.getTextOfLatestToast());
        // The sleep plus a looper turn gives any mistakenly sent request time to land; an
        // unchanged count and an open screen show that none did.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(before, registrations.size());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void wrongOtpShowsTheServersMessageAndBackCancels() throws Exception {
        type(R.id.et_email, "kiosk2@example.com");
        // No peripheral reference is typed, and the email step still succeeds.
        activity.findViewById(R.id.bt_submit).performClick();
        await(() -> activity.findViewById(R.id.rl_otp).getVisibility() == View.VISIBLE);
        type(R.id.et_otp, "0000");
        activity.findViewById(R.id.bt_submit_otp).performClick();
        // 0000 reaches the server, and the screen shows the server's own message as a toast.
        await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        // Back cancels the registration.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // With 0 as the default, reading -1 shows the cancel intent carries hb_device_id set
        // explicitly to -1.
        assertEquals(-1, shadowOf(activity).getResultIntent().getLongExtra("hb_device_id", 0));
    }
}
