/*
 * Robolectric tests of order history, the order summary and the referral flows. Each test signs a
 * fresh user in with signedIn and opens the shell, navigating through the drawer's handler. The
 * helpers wait with await until the expected fragment or text appears. The history test first
 * records a purchase through buyAtMachine, so history reads an order the server already holds. The
 * showcase test signs a first user in only to use their referral code for a second one.
 */
package com.torsalix.bbinstant.ui;

import static com.torsalix.bbinstant.ui.MachineTestSupport.await;
import static com.torsalix.bbinstant.ui.MachineTestSupport.buyAtMachine;
import static com.torsalix.bbinstant.SdkTestSupport.openShell;
import static com.torsalix.bbinstant.ui.MachineTestSupport.signedIn;
import static com.torsalix.bbinstant.ui.MachineTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;
import com.torsalix.bbinstant.ui.machine.MachineFragment;
import com.torsalix.bbinstant.ui.order.history.HistoryFragment;
import com.torsalix.bbinstant.ui.order.summary.SummaryActivity;
import com.torsalix.bbinstant.ui.referral.FragmentReferral;
import com.torsalix.bbinstant.ui.referral.ReferralVerificationDialog;
import com.torsalix.bbinstant.ui.showcase.FragmentMachineScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrdersAndReferralTest {

    /**
     * Waits until the current fragment is of the given type and returns it cast to that type.
     */
    private static <T extends Fragment> T shown(BBInstantActivity activity, Class<T> type) throws InterruptedException {
        return await(() -> type.isInstance(activity.getCurrentFragment()) ? type.cast(activity.getCurrentFragment()) : null);
    }

    private static void navigate(BBInstantActivity activity, int item) {
        // Calls the activity's drawer handler directly with the menu item, as a tap in the drawer
        // would.
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(item));
    }

    private static View withText(View root, String text) throws InterruptedException {
        // Polls because the text may appear only after an asynchronous load; the first matching
        // view is returned.
        return await(() -> {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : found.get(0);
        });
    }

    @Test
    public void historyListsTheOrderTheMachineRecordedAndOpensItsSummary() throws Exception {
        UserEntity user = signedIn("9876500011", "M1001");
        // The open command ends with the current time; the call returns once the machine answers
        // with an invoice.
        buyAtMachine(user, "M1001:1102:A2:open:" + System.currentTimeMillis());
        BBInstantActivity activity = openShell(null);
        navigate(activity, R.id.nav_order_history);
        HistoryFragment history = shown(activity, HistoryFragment.class);
        View row = withText(history.getView(), "Chicken Wrap");
        // The whole visible text is the failure message; "Due Pending" shows that the order is
        // still unpaid.
        assertTrue(texts(history.getView()), texts(history.getView()).contains("Due Pending"));

        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SummaryActivity.class.getName(), detail.getComponent().getClassName());
        // Robolectric only records the start, so the recorded intent is used to build and set up a
        // real SummaryActivity.
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class, detail).setup().get();
        String shown = await(() -> texts(summary.getWindow().getDecorView()).contains("Chicken Wrap")
                ? texts(summary.getWindow().getDecorView()) : null);
        // The summary must also name the machine's location.
        assertTrue(shown, shown.contains("Tech Park Tower A"));
        // The ₹90 wrap's mrp is ₹100: its price details show the mrp sub-total, the discount and the unpaid due.
        RecyclerView cards = summary.findViewById(R.id.recycler_view);
        // Scrolling to the last card makes the list bind it; the price detail views exist only
        // after that, so the sub-total view is awaited.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        TextView subTotal = await(() -> summary.findViewById(R.id.text_sub_total));
        String rupee = summary.getString(R.string.rupee_symbol);
        assertEquals(rupee + "100", subTotal.getText().toString());
        assertEquals("- " + rupee + "10", ((TextView) summary.findViewById(R.id.text_offer_discount)).getText().toString());
        // Worked: the ₹100 sub-total less the ₹10 discount leaves ₹90 due.
        assertEquals(rupee + "90", ((TextView) summary.findViewById(R.id.text_due_amount)).getText().toString());
    }

    @Test
    public void historyOpenedOfflineShowsTheErrorScreenWithoutTheSpinner() throws Exception {
        signedIn("9876500016", "M1001");
        BBInstantActivity activity = openShell(null);
        // The active network is removed after the shell opens but before history is shown, so the
        // history screen starts without a connection.
        shadowOf((ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        navigate(activity, R.id.nav_order_history);
        HistoryFragment history = shown(activity, HistoryFragment.class);
        assertEquals(View.VISIBLE, history.getView().findViewById(R.id.error_layout).getVisibility());
        // The SwipeRefreshLayout is the list's parent; its spinner must be off while the error
        // screen shows.
        assertFalse(((SwipeRefreshLayout) history.getView().findViewById(R.id.recycler_view).getParent()).isRefreshing());
    }

    @Test
    public void firstRunShowcaseAsksANewUserForAReferralCodeAndActivatesIt() throws Exception {
        // The first user exists only so their referral code can be entered by the second; signedIn
        // resets the SDK, so the second call leaves the second user signed in.
        UserEntity friend = signedIn("9876500012", "M1001");
        signedIn("9876500013", "M1001");
        Bundle extras = new Bundle();
        extras.putString("deeplink", "machineFragment");
        extras.putString("action", "showcase");
        // These extras ask the shell to open the machine screen's showcase.
        BBInstantActivity activity = openShell(extras);
        FragmentMachineScreen showcase = shown(activity, FragmentMachineScreen.class);
        withText(showcase.getView(), "Veg Sandwich");
        // The got-it control is looked up in the whole window, not in the fragment's view, and
        // clicking it leads to the referral dialog.
        await(() -> activity.getWindow().getDecorView().<View>findViewById(R.id.gotit_text)).performClick();

        ReferralVerificationDialog dialog = await(() -> (ReferralVerificationDialog) showcase.getChildFragmentManager().findFragmentByTag(""));
        await(dialog::getView);
        ((EditText) dialog.getView().findViewById(R.id.referal_et)).setText(friend.getUser().getReferalCode());
        dialog.getView().findViewById(R.id.btn_submit).performClick();

        assertEquals("Referral code activated.", await(ShadowToast::getTextOfLatestToast));
        shown(activity, MachineFragment.class);
        // Activation must mark the stored user as returning.
        assertTrue(UserStore.get().getUser().getUser().getIsReturningUser());
    }

    @Test
    public void referralCodeCheckRefusesAnEmptyCodeLocallyAndAnUnknownOneOnTheServer() throws Exception {
        signedIn("9876500014", "M1001");
        BBInstantActivity activity = openShell(null);
        ReferralVerificationDialog dialog = new ReferralVerificationDialog();
        // The dialog is shown on its own here, without the showcase.
        dialog.show(activity.getSupportFragmentManager(), "referral");
        await(dialog::getView);
        EditText code = dialog.getView().findViewById(R.id.referal_et);

        // An empty code is refused inside the dialog: an error is set on the field and no toast
        // appears.
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter a valid code", code.getError().toString());
        assertNull(ShadowToast.getLatestToast());

        code.setText("NOSUCHCODE");
        dialog.getView().findViewById(R.id.btn_submit).performClick();
        // After an unknown code the toast counts the attempts left, and the user stays not
        // returning.
        assertEquals("Invalid code, 2 more attempts are allowed!", await(ShadowToast::getTextOfLatestToast));
        assertFalse(UserStore.get().getUser().getUser().getIsReturningUser());
    }

    @Test
    public void referFriendsSharesTheUsersOwnCode() throws Exception {
        UserEntity user = signedIn("9876500015", "M1001");
        BBInstantActivity activity = openShell(null);
        navigate(activity, R.id.nav_referral);
        FragmentReferral referral = shown(activity, FragmentReferral.class);
        referral.getView().findViewById(R.id.send_referral_code).performClick();
        // The share goes through a chooser, and the actual share intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(user.getUser().getReferalCode()));
    }
}
