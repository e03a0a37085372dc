/*
 * Tests the My Account screen against the stub server's store. Setup reads the seeded user "1" and
 * the account settings from server.store, then opens the screen from the home drawer. It waits
 * until the profile name is shown and the settings have reached shared preferences. Tests compare
 * the screen with the store and toggle a switch that must change both the store and prefs, while
 * the pip switch changes prefs only. They also edit the email through UpdateAccountActivity and
 * exercise the desk reference dialog and the log switch. await polls the main looper so that
 * responses are delivered.
 */
package com.welnotro.customer.navmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.welnotro.customer.R;
import com.welnotro.customer.navmenu.activity.MyAccountActivity;
import com.welnotro.customer.navmenu.activity.UpdateAccountActivity;
import com.welnotro.customer.order.HostFeedTest;
import com.welnotro.customer.order.activity.GlobalActivity;
import com.welnotro.customer.util.SharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    private JsonObject user;
    private JsonObject settings;
    private SharedPreferences prefs;
    private ActivityController<MyAccountActivity> controller;
    private MyAccountActivity activity;

    /**
     * Runs the main looper up to 500 times with 10 ms sleeps, about 5 seconds, stopping early once
     * the condition holds; the final assertion fails the test on timeout.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    @Before
    public void openMyAccount() throws Exception {
        // The tests keep the user and settings objects from this store and read them again after
        // requests, expecting them to show what the server saved.
        StubServer server = StubServer.startForApp();
        // The users map is keyed by the id as a string; this unchecked cast is why the method
        // carries SuppressWarnings.
        user = ((Map<String, JsonObject>) server.store.get("account.users")).get("1");
        settings = (JsonObject) server.store.get("account.settings");
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SharedPrefUtil.PREFS_NAME, Context.MODE_PRIVATE);
        // From the start: the home screen's drawer entry opens My Account.
        GlobalActivity home = HostFeedTest.feed();
        // tap idles the looper after its click, so the intent the drawer started can be read at
        // once.
        DrawerTest.tap(DrawerTest.openDrawer(home), "My Account");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MyAccountActivity.class.getName(), open.getComponent().getClassName());
        // The intent recorded from the drawer is started for real, so the screen gets exactly the
        // extras the drawer set.
        controller = Robolectric.buildActivity(MyAccountActivity.class, open).setup();
        activity = controller.get();
        // Waiting for both the profile name and sms_notification in prefs means both the profile
        // and the stored settings have arrived before any test runs.
        await(() -> text(R.id.et_name).length() > 0 && prefs.contains("sms_notification"));
    }

    private String text(int id) {
        // Reads an EditText on the account screen as a String.
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private SwitchCompat sw(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void showsProfileAndStoredSettingsFromTheBackend() {
        assertEquals(user.get("name").getAsString(), text(R.id.et_name));
        assertEquals(user.get("user_name").getAsString(), text(R.id.et_emp_id));
        assertEquals(user.get("phone_number").getAsString(), text(R.id.et_phone_number));
        assertEquals(user.get("desk_reference").getAsString(), text(R.id.et_desk_reference));
        // The desk reference row is expected visible for this seeded user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_desk_reference).getVisibility());
        // A verified email carries the success icon.
        if (user.get("email_verified_flag").getAsInt() == 2) {
            assertEquals(user.get("emp_email").getAsString(), text(R.id.et_email));
            // Index 2 of getCompoundDrawables is the right-hand drawable, where the success icon
            // sits.
            assertNotNull(((EditText) activity.findViewById(R.id.et_email)).getCompoundDrawables()[2]);
        }
        // Each pair holds a settings key and its switch id as text, turned back into an int with
        // Integer.parseInt.
        for (String[] pair : new String[][]{{"sms_notification", "" + R.id.ctv_sms_setting},
                {"app_notification", "" + R.id.ctv_notification_setting}, {"chat_head", "" + R.id.ctv_chat_head_setting}}) {
            boolean stored = settings.get(pair[0]).getAsBoolean();
            // The default is the opposite of the stored value, so a missing pref key fails the
            // check instead of matching by chance.
            assertEquals(pair[0], stored, prefs.getBoolean(pair[0], !stored));
            assertEquals(pair[0], stored, sw(Integer.parseInt(pair[1])).isChecked());
        }
        // The server's email setting is kept under a different pref key, email_notification, and
        // no switch is checked for it.
        assertEquals(settings.get("email").getAsBoolean(), prefs.getBoolean("email_notification", false));
    }

    @Test
    public void toggleIsPostedAndKeptOnSuccessPipStaysLocal() throws Exception {
        boolean before = settings.get("chat_head").getAsBoolean();
        sw(R.id.ctv_chat_head_setting).performClick();
        // With before as the default, a missing key cannot pass, so this waits until the posted
        // toggle has come back and been saved locally.
        await(() -> prefs.contains("chat_head") && prefs.getBoolean("chat_head", before) != before);
        // The server's settings object itself now holds the flipped value, showing the post
        // reached the store.
        assertEquals(!before, settings.get("chat_head").getAsBoolean());
        assertEquals(!before, sw(R.id.ctv_chat_head_setting).isChecked());

        boolean pip = sw(R.id.ctv_pip_setting).isChecked();
        sw(R.id.ctv_pip_setting).performClick();
        // pip flips in prefs right after the click, with no wait, and the server's settings must
        // still have no pip key.
        assertEquals(!pip, prefs.getBoolean("pip", pip));
        assertTrue(!settings.has("pip"));
    }

    @Test
    public void changedEmailShowsAsPendingOnReturn() throws Exception {
        activity.findViewById(R.id.et_email).performClick();
        Intent update = shadowOf(activity).getNextStartedActivity();
        // Tapping the email field starts UpdateAccountActivity with the extra field set to email.
        assertEquals("email", update.getStringExtra("field"));
        UpdateAccountActivity updateActivity = Robolectric.buildActivity(UpdateAccountActivity.class, update).setup().get();
        ((EditText) updateActivity.findViewById(R.id.et_value)).setText("asha.new@example.com");
        updateActivity.findViewById(R.id.bt_save).performClick();
        // Saving finishes the update screen; waiting for that lets its request complete before the
        // account screen comes back.
        await(updateActivity::isFinishing);

        // pause then resume imitates returning from the update screen, which is when the account
        // screen must show the new email.
        controller.pause().resume();
        await(() -> text(R.id.et_email).equals("asha.new@example.com"));
        // The changed email carries flag 1 in the store, against the verified value 2 checked in
        // the profile test, which is the pending state.
        assertEquals(1, user.get("email_verified_flag").getAsInt());
    }

    @Test
    public void deskReferenceDialogAndLogSwitch() throws Exception {
        activity.findViewById(R.id.btn_edit_desk).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_desk_reference)).setText(" C3-01 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("C3-01", text(R.id.et_desk_reference));

        // Write-storage permission is granted before the log switch is used.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SwitchCompat log = sw(R.id.ctv_log);
        assertEquals(View.VISIBLE, log.getVisibility());
        log.performClick();
        // Each click flips log_setting; the defaults false and then true mean a missing key fails
        // both checks.
        assertTrue(prefs.getBoolean("log_setting", false));
        log.performClick();
        assertTrue(!prefs.getBoolean("log_setting", true));
    }
}
