/*
 * Robolectric tests of the app's push handling and campaign user attributes, each run after
 * signing in against a stub server. A push is simulated by handing a RemoteMessage straight to a
 * freshly created messaging service, and the result is read from the shadow NotificationManager.
 * The click path is replayed by hand: the notification's saved content intent builds the campaign
 * library's PushTracker, whose recorded start request then builds BBInstantActivity so the test
 * can check the shown fragment and its WebView URL.
 */
package com.torsalix.bbinstant.ui;

import static com.torsalix.bbinstant.ui.HelpAreaSupport.PHONE;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.await;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.current;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.idle;
import static com.torsalix.bbinstant.ui.HelpAreaSupport.shellOnHelp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.pushbase.activities.PushTracker;
import com.torsalix.bbinstant.SdkTestSupport;
import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.FireBaseMessagingListenerService;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.offers.FragmentOffers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Stub server the user is signed into; its url() gives the base for the page a push points at.
     */
    private StubServer server;
    private NotificationManager notifications;

    @Before
    public void signIn() throws Exception {
        server = HelpAreaSupport.signedIn();
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void deliver(RemoteMessage message) {
        // A new service instance per delivery, with onCreate run first, gets the message directly,
        // so no messaging transport is involved.
        Robolectric.buildService(FireBaseMessagingListenerService.class).create().get().onMessageReceived(message);
    }

    /** A campaign push shows a notification; its click opens the shell on Offers at the pushed page. */
    @Test
    public void offerPushOpensOffersOnClick() {
        String url = server.url() + "offers";
        // The "push_from" entry of "moengage" is what otherPushesAreIgnored leaves out; with it
        // the title, alert and web URL become a notification.
        deliver(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("push_from", "moengage").addData("gcm_title", "Weekend offer")
                .addData("gcm_alert", "20% off this weekend").addData("gcm_webUrl", url).build());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Weekend offer", shown.extras.getString(Notification.EXTRA_TITLE));

        // Robolectric does not fire the PendingIntent, so the intent it saved is used to build the
        // tracker activity, as a tap would.
        Robolectric.buildActivity(PushTracker.class, shadowOf(shown.contentIntent).getSavedIntent()).create();
        // The tracker's start request is read from the shadow of App.getInstance().getContext(),
        // which must be an Activity here or the cast fails.
        Intent open = shadowOf((Activity) App.getInstance().getContext()).getNextStartedActivity();
        assertEquals(BBInstantActivity.class.getName(), open.getComponent().getClassName());
        // Started activities are only recorded, so BBInstantActivity is built from the recorded
        // intent and taken through setup.
        BBInstantActivity activity = SdkTestSupport.screen(Robolectric.buildActivity(BBInstantActivity.class, open)).setup().get();
        idle();
        Fragment offers = current(activity);
        assertTrue(offers instanceof FragmentOffers);
        // The Offers WebView must have last loaded exactly the gcm_webUrl from the push.
        assertEquals(url, shadowOf((WebView) offers.getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** A data message that is not the campaign service's shows nothing. */
    @Test
    public void otherPushesAreIgnored() {
        // Same sender and a title but no "push_from" marker, so no notification may appear.
        deliver(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("gcm_title", "Hello").build());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    /** Opening the shell gives the campaign service the user's id, name, phone and store segment. */
    @Test
    public void shellSetsTheUserAttributes() throws Exception {
        shellOnHelp();
        Map<String, Object> attributes = MoEHelper.getInstance(App.get()).getUserAttributes();
        // The attributes arrive after the shell opens, so the map is polled until the mobile entry
        // appears before any value is checked.
        await(() -> attributes.containsKey("USER_ATTRIBUTE_USER_MOBILE"));
        assertEquals("Asha", attributes.get("USER_ATTRIBUTE_USER_FIRST_NAME"));
        assertEquals("Rao", attributes.get("USER_ATTRIBUTE_USER_LAST_NAME"));
        assertEquals(PHONE, attributes.get("USER_ATTRIBUTE_USER_MOBILE"));
        // Only the presence of the segment is checked, not its value.
        assertTrue(attributes.containsKey("segment"));
    }
}
