/*
 * Robolectric tests that drive the app's shell activity through a vending machine screen. They
 * cover opening a machine from a scanned QR code, buying a product and reaching the order summary,
 * and reading the machine status call. They also check that a closed product detail ignores
 * connection changes, and which connection mode the phone's Wi-Fi and the cloud setting select.
 * Each test first calls signedIn, which resets the SDK's singletons and stores a new user with one
 * recent location, then opens the shell and switches or scans to a machine. Every wait goes
 * through await, which runs the main looper in small steps so UI work posted by background calls
 * can run between checks.
 */
package com.torsalix.bbinstant.ui;

import static com.torsalix.bbinstant.ui.MachineTestSupport.await;
import static com.torsalix.bbinstant.SdkTestSupport.openShell;
import static com.torsalix.bbinstant.ui.MachineTestSupport.signedIn;
import static com.torsalix.bbinstant.ui.MachineTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.torsalix.bbinstant.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torsalix.bbinstant.core.io.events.IOEvent;
import com.torsalix.bbinstant.core.io.socket.BasicSocket;
import com.torsalix.bbinstant.core.io.socket.SocketConnectivityBus;
import com.torsalix.bbinstant.core.machine.MachineRepository;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.ui.machine.MachineViewContract;
import com.torsalix.bbinstant.ui.common.QRScanActivity;

import com.torsalix.bbinstant.core.payments.newiml.PaidWallet;
import com.torsalix.bbinstant.ui.invoice.OrderSummaryFragment;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.machine.ProductAdapter;

import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MachineJobsTest {

    /** The BUY button of the product priced 60 once the machine is connected (the adapter can buy). */
    private static View connectedBuyButton(MachineFragment machine) throws InterruptedException {
        // Polls until the "BUY ₹60" label is on screen and the product list's adapter reports it
        // can buy, which is the sign that the machine connection is up. It returns the label view
        // itself, not its row. The walk up from the label stops at the RecyclerView's direct
        // child, whose parent holds the ProductAdapter.
        return await(() -> {
            ArrayList<View> found = new ArrayList<>();
            // The fragment's view is null until it is created, so the search is skipped and the
            // null result keeps await polling.
            if (machine.getView() != null) machine.getView().findViewsWithText(found, "BUY ₹60", View.FIND_VIEWS_WITH_TEXT);
            if (found.isEmpty()) return null;
            View v = found.get(0);
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return ((ProductAdapter) ((RecyclerView) v.getParent()).getAdapter()).canBuy() ? found.get(0) : null;
        });
    }

    /**
     * Matching the "machineId" argument as well as the type keeps a MachineFragment for another
     * machine from ending the wait.
     */
    private static MachineFragment machineScreen(BBInstantActivity activity, String machineId) throws InterruptedException {
        return await(() -> activity.getCurrentFragment() instanceof MachineFragment
                && activity.getCurrentFragment().getArguments() != null
                && machineId.equals(activity.getCurrentFragment().getArguments().getString("machineId"))
                ? (MachineFragment) activity.getCurrentFragment() : null);
    }

    /** Scans a QR code with the scanner the FAB opens. */
    private static void scan(BBInstantActivity activity, String contents) {
        // The FAB must start the scanner for a result; the assert checks the target class before
        // the result is delivered.
        activity.findViewById(R.id.fab_scan_btn).performClick();
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QRScanActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // Building and setting up the scanner activity from the recorded intent checks that it can
        // start from that intent; its own result is not used.
        Robolectric.buildActivity(QRScanActivity.class, scanner.intent).setup();
        // The scan result is handed back to the shell as if the scanner had finished with
        // RESULT_OK, with the code text in the extra that the zxing scanner uses.
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
    }

    @Test
    public void scanningAMachineCodeOpensThatMachine() throws Exception {
        signedIn("9876500002", "M1001");
        BBInstantActivity activity = openShell(null);
        scan(activity, "https://bbinstant.example/m?mid=M2001");
        MachineFragment machine = machineScreen(activity, "M2001");
        await(() -> texts(machine.getView()).contains("City Hospital"));
        // signedIn left L100 at the head of the recent list (the next test shows it staying
        // there), so L200 at the head shows that opening M2001 pushed its own location in front.
        assertEquals("L200", LocationStore.get().getRecentLocations().get(0).getId());
    }

    @Test
    public void anUnknownMachineCodeKeepsTheScreenAndSaysSo() throws Exception {
        signedIn("9876500003", "M1001");
        BBInstantActivity activity = openShell(null);
        Fragment before = await(activity::getCurrentFragment);
        scan(activity, "https://bbinstant.example/m?mid=M9999");
        String toast = await(() -> ShadowToast.getTextOfLatestToast());
        // The toast is the not-operational text followed by "MEX", the app type that signedIn
        // registered and stored in the SDK params.
        assertEquals(activity.getString(R.string.bb_store_not_operational) + "MEX", toast);
        // assertSame checks that the very same fragment instance is still current, so the failed
        // scan neither replaced nor recreated the screen.
        assertSame(before, activity.getCurrentFragment());
        assertEquals("L100", LocationStore.get().getRecentLocations().get(0).getId());
    }

    @Test
    public void machineScreenConnectsBuysAndShowsTheSummaryFromTheDoorEvents() throws Exception {
        signedIn("9876500001", "M1001");
        BBInstantActivity activity = openShell(null);
        activity.switchFragment(MachineFragment.instance("M1001"));
        MachineFragment machine = machineScreen(activity, "M1001");
        View buy = connectedBuyButton(machine);

        // PaidWallet.set() runs before the BUY click, so it is in effect when the purchase starts.
        PaidWallet.set();
        buy.performClick();
        // The BUY click shows a confirmation AlertDialog; accepting it starts the purchase, which
        // ends on the order summary screen.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        OrderSummaryFragment summary = await(() -> activity.getCurrentFragment() instanceof OrderSummaryFragment
                ? (OrderSummaryFragment) activity.getCurrentFragment() : null);
        // Waits until the product name has been bound, since the summary's first layout may not
        // hold it yet; the whole text is then checked for the price 60 and used as the failure
        // message.
        String shown = await(() -> texts(summary.getView()).contains("Veg Sandwich") ? texts(summary.getView()) : null);
        assertTrue(shown, shown.contains("60"));
    }

    @Test
    public void theMachineStatusCallReadsTheCloudsAnswer() throws Exception {
        signedIn("9876500007", "M1001");
        // execute runs the call on the test thread and waits for its answer; String.valueOf turns
        // a null body into "null", so the assertion fails instead of throwing.
        assertTrue(String.valueOf(new MachineRepository().getMachineStatusCall("M1001").execute().body()).contains("online"));
    }

    @Test
    public void aClosedProductDetailNoLongerFollowsTheConnection() throws Exception {
        signedIn("9876500008", "M1001");
        BBInstantActivity activity = openShell(null);
        activity.switchFragment(MachineFragment.instance("M1001"));
        // The buy label is only returned once the machine is connected, so the detail dialog opens
        // while the connection is up.
        View row = connectedBuyButton(machineScreen(activity, "M1001"));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        View buy = detail.findViewById(R.id.btn_buy);
        assertTrue(buy.isEnabled());
        detail.findViewById(R.id.iv_close).performClick();
        // Idling the main looper lets the close click's dismissal finish before the connection
        // changes.
        shadowOf(Looper.getMainLooper()).idle();

        // The observer subscribes before the disconnect so that the state change that follows is
        // recorded; awaitCount(1) waits for that first event.
        TestObserver<IOEvent.State> states = SocketConnectivityBus.get().getBus().test();
        BasicSocket.get().disconnect();
        states.awaitCount(1);
        // The button keeps its enabled state after the disconnect, so the closed dialog no longer
        // reacts to connection changes.
        assertTrue(buy.isEnabled());
    }

    /** The phone's Wi-Fi (Robolectric's WifiManager) joined to the given network. */
    private static void onWifi(String ssid) {
        // Android keeps a configured SSID in double quotes, while the WifiInfo gets the bare name.
        // The network id that addNetwork returns links the two, and setting the connection info
        // makes this the network the app reads as current.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(wifi.addNetwork(config));
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static String machineState(MachineFragment machine) {
        // Reads the machine screen's subtitle, which the Wi-Fi tests compare with the MachineState
        // messages.
        return ((TextView) machine.getView().findViewById(R.id.subtitle)).getText().toString();
    }

    @Test
    public void onTheMachinesWifiAnOfflineMachineOpensItsDoorWithoutThePaymentCheck() throws Exception {
        signedIn("9876500004", "M1001");
        // paidTopUp must run after signedIn, since it reads the head of the recent locations and
        // refreshes the balance for it.
        MachineTestSupport.paidTopUp(100); // the last balance sync answered paid, as the stand-in's later refreshes do
        // Wi-Fi is set before the shell opens, so the machine screen sees this network from its
        // first check.
        onWifi("BB_M1001");
        BBInstantActivity activity = openShell(null);
        activity.switchFragment(MachineFragment.instance("M1001"));
        MachineFragment machine = machineScreen(activity, "M1001");
        View buy = connectedBuyButton(machine);
        assertEquals(MachineViewContract.MachineState.OFFLINE_CONNECTED.message(), machineState(machine));

        buy.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Looks for a framework android.app.AlertDialog rather than the androidx one used for the
        // confirmation, because shadowOf(...).getTitle() is read from that class. The purchase
        // counts as done once one titled "Thank you for your purchase" is showing.
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof android.app.AlertDialog && d.isShowing()
                        && "Thank you for your purchase".equals(shadowOf((android.app.AlertDialog) d).getTitle().toString())) return true;
            }
            return false;
        });
    }

    @Test
    public void anOfflineMachineWithoutAKnownMinimumBalanceFallsBackOnline() throws Exception {
        signedIn("9876500005", "M1001");
        onWifi("BB_M1001");
        BBInstantActivity activity = openShell(null);
        activity.switchFragment(MachineFragment.instance("M1001"));
        MachineFragment machine = machineScreen(activity, "M1001");
        connectedBuyButton(machine);
        // Without paidTopUp no minimum balance is stored, so the same Wi-Fi ends in the plain
        // CONNECTED state; a BottomSheetDialog as the latest dialog marks this path.
        assertEquals(MachineViewContract.MachineState.CONNECTED.message(), machineState(machine));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
    }

    @Test
    public void aMachineOnItsWifiThatReachesTheCloudConnectsAsSudoWithoutTheOfflineChecks() throws Exception {
        signedIn("9876500006", "M1001");
        onWifi("BB_M1001");
        // The property is set before the shell opens and cleared in finally, so a failing assert
        // cannot leave it set for later tests in the same JVM.
        System.setProperty("bbinstant.machine.cloudlinked", "true");
        try {
            BBInstantActivity activity = openShell(null);
            activity.switchFragment(MachineFragment.instance("M1001"));
            MachineFragment machine = machineScreen(activity, "M1001");
            connectedBuyButton(machine);
            assertEquals(MachineViewContract.MachineState.CONNECTED.message(), machineState(machine));
            // Unlike the previous test, the latest dialog after connecting is not a bottom sheet.
            assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        } finally {
            System.clearProperty("bbinstant.machine.cloudlinked");
        }
    }
}
