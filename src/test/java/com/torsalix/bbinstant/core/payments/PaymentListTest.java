/*
 * Drives the shell's payments list end to end against the StubServer session from PaymentsSession.
 * It opens the list from the drawer and reads its rows as on-screen text. It then links a second
 * wallet through the backend's OTP flow, switches the credit wallet off and asks the checkout
 * gate. Row text comes from a depth-first walk over visible TextViews after the RecyclerView is
 * forced through measure and layout, so that its rows exist as child views. Each step waits with
 * idleUntil because the app's backend calls answer off the main thread.
 */
package com.torsalix.bbinstant.core.payments;

import static com.torsalix.bbinstant.core.payments.PaymentsSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.torsalix.bbinstant.SdkTestSupport;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Credit;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.repository.Result;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;
import com.torsalix.bbinstant.ui.payments.list.entity.WalletItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PaymentListTest {

    /**
     * Collects, depth first, the text of every TextView whose own visibility is VISIBLE. A
     * ViewGroup's visibility is never checked, so text inside a GONE container is still gathered.
     * Subclasses of TextView such as CheckBox add their labels too.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Measures and lays out the list at exactly 1080 by 4000 pixels so the RecyclerView has child
     * views for the rows that fit. It then returns their texts in layout order.
     */
    private static List<String> rows(PaymentFragment fragment) {
        View list = fragment.recyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    private static CheckBox creditCheckbox(PaymentFragment fragment) {
        // Called only for its layout side effect, so that the list has children to search.
        rows(fragment);
        ViewGroup list = (ViewGroup) fragment.recyclerView();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            texts(list.getChildAt(i), row);
            // Returns the checkbox of the first child row whose texts include exactly "bbinstant
            // Wallet", or null when no row matches.
            if (row.contains("bbinstant Wallet")) return list.getChildAt(i).findViewById(R.id.checkbox);
        }
        return null;
    }

    /**
     * Unlike rows, this walks the whole window's decor view, so messages shown outside the
     * fragment's list are included. It is package-private because WalletTest reuses it.
     */
    static List<String> screen(Activity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Runs the checkout gate for an amount and returns the failure it reports. The reference is
     * read right after canOpenDoor returns, so only a callback made before that return is seen;
     * otherwise the result is null. A success is turned into an AssertionError, so an opened door
     * fails the caller's instanceof check.
     */
    private static Throwable gate(double amount) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        PaymentManager.get().canOpenDoor(amount, new Result<Boolean>() {
            @Override
            public void success(Boolean ok) {
                failure.set(new AssertionError("door opened unpaid"));
            }

            @Override
            public void failed(Throwable e) {
                failure.set(e);
            }
        });
        return failure.get();
    }

    @Test
    public void paymentsListShowsWalletsAndALinkedWalletBecomesTheUnpaidDefault() throws Exception {
        PaymentsSession session = PaymentsSession.signIn("MEX");
        Bundle extras = new Bundle();
        extras.putString("deeplink", "none");
        BBInstantActivity activity = SdkTestSupport.openShell(extras);

        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_payments));
        // Waits until the list is the current fragment and shows an ineligibility row, which the
        // test takes as the sign that the list has been filled from the backend.
        idleUntil(() -> activity.getCurrentFragment() instanceof PaymentFragment
                && rows((PaymentFragment) activity.getCurrentFragment()).contains("You are not eligible to use LazyPay"));
        PaymentFragment fragment = (PaymentFragment) activity.getCurrentFragment();
        List<String> rows = rows(fragment);
        // Rows follow layout order, so the primary heading must be the first text.
        assertEquals("PRIMARY WALLET", rows.get(0));
        assertTrue(rows.toString(), rows.contains("SECONDARY WALLETS"));
        assertTrue(rows.toString(), rows.indexOf("Paytm") < rows.indexOf("Sodexo"));
        assertTrue(rows.toString(), rows.contains("You are not eligible to use Simpl"));

        // Link Paytm with the OTP the backend sent, then hand the link screen's result back.
        String location = null;
        JsonObject register = new JsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("phoneNo", PaymentsSession.PHONE);
        register.add("user", user);
        // Registering makes the backend record an OTP for the wallet under the account's "otps".
        // The loop finds the order holding that same OTP, whose key is the path segment the
        // confirming PUT needs. If several orders carry it, the last one seen wins.
        session.call("POST", "auth/v2/payment/register/", register.toString());
        String otp = session.account().getAsJsonObject("otps").get("paytm").getAsString();
        for (java.util.Map.Entry<String, JsonObject> order : ((java.util.Map<String, JsonObject>) session.server.store.get("payments.orders")).entrySet()) {
            if (order.getValue().has("otp") && otp.equals(order.getValue().get("otp").getAsString())) location = order.getKey();
        }
        session.call("PUT", "auth/v2/payment/register/" + location + "?otp=" + otp, null);
        // Hands the fragment a RESULT_OK result whose "data" extra is the linked wallet's type
        // value, the shape the link screen's result takes here.
        fragment.onActivityResult(22, Activity.RESULT_OK,
                new Intent(activity, LinkPaymentActivity.class).putExtra("data", Payment.Type.PAYTM.value()));
        // Passes only when the server's default has switched to the linked wallet and the
        // confirmation text is on screen.
        idleUntil(() -> "paytm".equals(session.account().get("defaultpayment").getAsString())
                && screen(activity).contains("Paytm has been set default"));

        // With another default, the credit wallet may be switched off.
        PaymentsSession.settle();
        // canDisable is read from the adapter's items rather than the screen, so the checkbox is
        // clicked only once the model allows it.
        idleUntil(() -> fragment.getAdapter().items().stream().anyMatch(item ->
                item instanceof WalletItem.Kwik24WalletItem && ((WalletItem.Kwik24WalletItem) item).canDisable()));
        creditCheckbox(fragment).performClick();
        idleUntil(() -> screen(activity).contains("Wallet has been disabled"));
        // Checks both sides: the client's wallet object and the server's account flag.
        assertFalse(((Kwik24Credit) PaymentManager.get().getWallet(Payment.Type.KWIK24CREDIT)).isEnabled());
        assertFalse(session.account().get("walletEnable").getAsBoolean());

        // The checkout gate asks the new default, whose balance the backend can't vouch for.
        PaymentManager.get().refresh("").blockingGet();
        assertEquals(Payment.Type.PAYTM, PaymentManager.get().getDefaultPayment());
        // For an amount of 40, the gate under the new default must fail with LowBalance instead of
        // opening.
        assertTrue(gate(40) instanceof CheckoutException.LowBalance);
    }
}
