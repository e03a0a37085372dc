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
import com.welnotro.customer.Start;
import com.welnotro.customer.model.NavigationItem;
import com.welnotro.customer.navmenu.activity.MyAccountActivity;
import com.welnotro.customer.offline.activityOffline.HistoryActivityOffline;
import com.welnotro.customer.offline.adapterOffline.NavigationAdapterOffline;
import com.welnotro.customer.order.activity.GlobalActivity;
import com.welnotro.customer.util.SharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private GlobalActivity home;
    private RecyclerView navigation;

    @Before
    public void openHome() throws Exception {
        StubServer.startForApp();
        home = (GlobalActivity) Start.launch().get();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        ShadowLooper.idleMainLooper();
        navigation = home.findViewById(R.id.rv_navigation);
    }

    /** Routes a key as a drawer row's tap does (rows of other keys come from other drawers). */
    private void navigateTo(String key) throws Exception {
        Method navigateTo = NavigationAdapterOffline.class.getDeclaredMethod("navigateTo", NavigationItem.class);
        navigateTo.setAccessible(true);
        navigateTo.invoke(navigation.getAdapter(), new NavigationItem().setKey(key).setText(key));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerListsHistoryAndATapOpensIt() {
        assertEquals(1, navigation.getAdapter().getItemCount());
        View row = navigation.getChildAt(0);
        assertEquals("History", ((TextView) row.findViewById(R.id.tv_nav_item)).getText().toString());

        row.performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryActivityOffline.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void myAccountKeyOpensMyAccount() throws Exception {
        navigateTo("MyAccount");
        assertEquals(MyAccountActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenForgetsTheSession() throws Exception {
        home.getSharedPreferences(SharedPrefUtil.PREFS_NAME, Context.MODE_PRIVATE).edit().putLong("user_id", 1).commit();
        navigateTo("Logout");
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(home.getSharedPreferences(SharedPrefUtil.PREFS_NAME, Context.MODE_PRIVATE).contains("user_id"));
        assertTrue(home.isFinishing());
    }
}
