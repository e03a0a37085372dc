/*
 * Robolectric tests of the SDK's main shell activity and its location search screen, run against a
 * StubServer that setUp gets fresh for each test from SdkTestSupport.freshSdk. Each shell test
 * first initialises App with a plain host activity and seeds a signed-in user with
 * SdkTestSupport.signedIn. It then launches BBInstantActivity with a deeplink Bundle under
 * "extras" and runs the main looper by hand. The location test grants fine location, plants a last
 * known GPS fix, and polls the list through await and shownRow, which idle the looper between
 * checks so background fetches and layout can land. The last test drives an Adapter bound to a
 * RecyclerView with no activity screen around it.
 */
package com.torsalix.bbinstant;

import static com.torsalix.bbinstant.SdkTestSupport.await;
import static com.torsalix.bbinstant.SdkTestSupport.hostParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.aboutus.AboutUsFragment;
import com.torsalix.bbinstant.ui.common.WebViewFragment;
import com.torsalix.bbinstant.ui.help.HelpFragment;
import com.torsalix.bbinstant.ui.location_search.LocationSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

/** The main shell (drawer, bottom bar, deeplinks) and the store pick. */
@RunWith(RobolectricTestRunner.class)
public class SdkShellTest {

    /**
     * Replaced by freshSdk before every test; signedIn writes the session token into its store.
     */
    private StubServer server;
    /**
     * A bare activity used as the context for initApp and as the sender of the shell intents.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Must run before anything touches App or the stores, since freshSdk nulls their
        // singletons and closes the screens an earlier test left open.
        server = SdkTestSupport.freshSdk();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void shellOpensTheDeeplinkAndEachDrawerItemInItsContainer() throws Exception {
        // hostParams presets app type "HB" and location "300", so signedIn below stores "300" as
        // the only recent location.
        BBSDKParam param = hostParams().build();
        App.getInstance().initApp(host);
        SdkTestSupport.signedIn(server, param, "300");
        Bundle extras = new Bundle();
        extras.putString("deeplink", "help");
        // screen registers the controller so the next freshSdk destroys it; the deeplink rides
        // under the "extras" key, the same key openShell uses.
        BBInstantActivity shell = SdkTestSupport.screen(Robolectric.buildActivity(BBInstantActivity.class,
                new Intent(host, BBInstantActivity.class).putExtra("extras", extras))).setup().get();
        // Idling runs the posted fragment transaction, so getCurrentFragment reflects the
        // deeplink.
        shadowOf(shell.getMainLooper()).idle();
        assertTrue(shell.getCurrentFragment() instanceof HelpFragment);
        BottomNavigationView bottom = shell.findViewById(R.id.bottom_nav);
        // With app type "HB" the bottom bar's payments item is expected to be hidden.
        assertFalse(bottom.getMenu().findItem(R.id.nav_payments).isVisible());

        NavigationView drawer = shell.findViewById(R.id.nav_view);
        // performIdentifierAction fires the drawer item as a tap would, without opening the
        // drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_about_us, 0);
        shadowOf(shell.getMainLooper()).idle();
        Fragment about = shell.getCurrentFragment();
        assertTrue(about instanceof AboutUsFragment);
        about.getView().findViewById(R.id.terms_of_service).performClick();
        shadowOf(shell.getMainLooper()).idle();
        // The terms link is expected to fill the about fragment's own child container, not the
        // shell's.
        assertTrue(about.getChildFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof WebViewFragment);
    }

    @Test
    public void scanDeeplinkOpensTheScannerOnceNotAgainWhenTheShellIsRecreated() throws Exception {
        App.getInstance().initApp(host);
        SdkTestSupport.signedIn(server, hostParams().build(), "300");
        Bundle extras = new Bundle();
        extras.putString("deeplink", "machineFragment");
        extras.putString("action", "scanQr");
        ActivityController<BBInstantActivity> shell = SdkTestSupport.screen(Robolectric.buildActivity(BBInstantActivity.class,
                new Intent(host, BBInstantActivity.class).putExtra("extras", extras))).setup();
        // setup alone must start the scanner, with no extra looper idling.
        assertNotNull(shadowOf(shell.get()).getNextStartedActivity());
        // recreate keeps the launch intent, which still carries the scan action, so the next
        // assertion checks that the action is not run a second time.
        shell.recreate();
        assertNull(shadowOf(shell.get()).getNextStartedActivity());
    }

    @Test
    public void locationSearchListsNearbyStoresFiltersByNameAndPicksOne() throws Exception {
        App.getInstance().initApp(host);
        // App type "MEX" with recent location "L100"; after the pick, "L200" must come first among
        // recents.
        SdkTestSupport.signedIn(server, hostParams().withAppType("MEX").build(), "L100");
        // Granting on the application's shadow lets the screen read location without a permission
        // prompt.
        shadowOf(App.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9350);
        here.setLongitude(77.6240);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) App.get().getSystemService(Context.LOCATION_SERVICE);
        // The search is expected to be built from this last known fix.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.rvSearchResults);

        // Play services' location-settings check gets no answer here; the user's yes in its dialog
        // (RESULT_OK under the screen's request code 200) fetches the same way.
        shadowOf(search).callOnActivityResult(200, Activity.RESULT_OK, null);
        // Robolectric's request code 200 result only starts the fetch; await idles until rows
        // arrive.
        await(() -> results.getAdapter().getItemCount() > 0);
        // Only the stores within reach are listed, nearest first; a name matching nothing shows the empty state.
        EditText query = search.findViewById(R.id.etSearch);
        assertTrue(query.isShown());
        // shownRow gives null until the row is laid out, so await keeps retrying.
        View listed = await(() -> shownRow(results, "City Hospital"));
        int[] at = new int[2];
        // The row's window position is kept so the later tap can hit the same spot once the list
        // has emptied.
        listed.getLocationInWindow(at);
        query.setText("no such store");
        View empty = search.findViewById(R.id.rlEmptyResults);
        await(empty::isShown);
        // A tap where the old row lay lands on the empty state and picks nothing.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up at 10 px inside the old row's corner, dispatched through the activity
            // so the event reaches whatever view now lies there.
            search.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After the stray tap, the first recent location must not have become "L200".
        assertFalse("L200".equals(LocationStore.get().getRecentLocations().get(0).getId()));
        // "ospit" sits inside "City Hospital", so the filter is expected to match within names,
        // leaving exactly one row.
        query.setText("ospit");
        await(() -> results.getAdapter().getItemCount() == 1 && empty.getVisibility() == View.GONE);
        // The user taps the row shown on the screen.
        View row = await(() -> shownRow(results, "City Hospital"));
        row.performClick();

        // The pick may finish the screen only after background work, hence a wait rather than one
        // idle.
        await(search::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The picked Location comes back as a Serializable under "location".
        assertEquals("L200", ((Location) shadowOf(search).getResultIntent().getSerializableExtra("location")).getId());
        assertEquals("L200", LocationStore.get().getRecentLocations().get(0).getId());
    }

    /** The list's row naming the location once a frame has laid it out, if it is shown on the screen. */
    private static View shownRow(RecyclerView list, String name) {
        // idleFor moves the looper clock ahead 20 ms, so timed layout and frame callbacks run; a
        // plain idle runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.tvLocationName);
            // isShown also checks every ancestor, so a row attached under a hidden list is not
            // returned.
            if (label != null && name.contentEquals(label.getText()) && row.isShown()) return row;
        }
        // null tells await to poll again.
        return null;
    }

    @Test
    public void aCountRowsButtonShowsItsPositionAndAddsARow() {
        Adapter adapter = new Adapter();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // Creating and binding the holder directly needs no layout pass.
        Adapter.Holder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        // Binding position 0 is expected to give the button the label "Add  (0)".
        assertEquals("Add  (0)", row.add.getText().toString());
        row.add.performClick();
        // One click on that button is expected to leave 21 items.
        assertEquals(21, adapter.getItemCount());
    }
}
