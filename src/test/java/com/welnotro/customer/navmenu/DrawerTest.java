/*
 * Tests the home screen's navigation drawer against the stub server: before each test the server
 * starts, the feed loads through HostFeedTest.feed and the drawer is opened. openDrawer and tap
 * are static and MyAccountTest reuses them. tap searches the rows currently attached to the
 * RecyclerView, clicks the one whose tv_nav_item text equals the given string and lets the main
 * looper run. Tests check the row order and where History leads. They also check that Logout first
 * shows a confirmation dialog, and that only its positive button removes user_id and finishes the
 * home activity.
 */
package com.welnotro.customer.navmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.R;
import com.welnotro.customer.offline.activityOffline.HistoryActivityOffline;
import com.welnotro.customer.order.HostFeedTest;
import com.welnotro.customer.order.activity.GlobalActivity;
import com.welnotro.customer.util.SharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private GlobalActivity home;
    private RecyclerView navigation;

    @Before
    public void openHome() throws Exception {
        // The server must be running before feed(), which waits for the vendor list and the
        // signed-in drawer entries it serves.
        StubServer.startForApp();
        home = HostFeedTest.feed();
        navigation = openDrawer(home);
    }

    /** The home screen's drawer, opened. */
    static RecyclerView openDrawer(GlobalActivity home) {
        RecyclerView navigation = home.findViewById(R.id.rv_navigation);
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Idling the main looper lets the open request take effect before the rows are read.
        ShadowLooper.idleMainLooper();
        return navigation;
    }

    /** Taps the drawer row that shows this text. */
    static void tap(RecyclerView navigation, String text) {
        // Only child views currently attached are searched, so a row scrolled out of the list
        // counts as missing.
        for (int i = 0; i < navigation.getChildCount(); i++) {
            View row = navigation.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tv_nav_item)).getText().toString())) {
                row.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reaching here means no attached row matched, which fails the test and names the text.
        throw new AssertionError("no drawer row " + text);
    }

    @Test
    public void drawerListsHistoryThenTheCompanysEntriesAndATapOpensOne() {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < navigation.getChildCount(); i++) {
            texts.append(((TextView) navigation.getChildAt(i).findViewById(R.id.tv_nav_item)).getText()).append(',');
        }
        // Each label is followed by a comma, so the expected string ends with one; History comes
        // first, then the remaining entries in this order.
        assertEquals("History,My Account,Bookmarks,Help,Logout,", texts.toString());

        tap(navigation, "History");

        // getNextStartedActivity takes the recorded intent off the shadow, and its component must
        // be the offline history screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryActivityOffline.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenForgetsTheSession() throws Exception {
        // The session must exist before Logout, so its removal afterwards shows something.
        assertTrue(home.getSharedPreferences(SharedPrefUtil.PREFS_NAME, Context.MODE_PRIVATE).contains("user_id"));
        tap(navigation, "Logout");
        // The Logout tap starts no activity; it only shows the confirmation dialog.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler run before prefs and the finishing state are
        // checked.
        ShadowLooper.idleMainLooper();

        assertFalse(home.getSharedPreferences(SharedPrefUtil.PREFS_NAME, Context.MODE_PRIVATE).contains("user_id"));
        // The home activity must be finishing once the session is gone.
        assertTrue(home.isFinishing());
    }
}
