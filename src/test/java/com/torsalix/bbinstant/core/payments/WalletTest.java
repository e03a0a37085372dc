/*
 * Checks the credit wallet screen: amount validation, the top-up round trip through the checkout
 * activity, the balance shown after the backend's default wallet changes, and the passbook. Each
 * test signs in a fresh PaymentsSession, loads PaymentManager and then builds the activities with
 * Robolectric. The result of a started checkout is fed back by hand through
 * ShadowActivity.receiveResult. Effects on the server are read from the StubServer's store: orders
 * under "payments.orders" and the account record.
 */
package com.torsalix.bbinstant.core.payments;

import static com.torsalix.bbinstant.core.payments.PaymentListTest.screen;
import static com.torsalix.bbinstant.core.payments.PaymentsSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.ui.payments.wallet.WalletActivity;
import com.torsalix.bbinstant.ui.wallet_history.WalletHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import in.dortarix.godel.PaymentActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Set by openCreditWallet, which every test calls first; read by orders() and the assertions.
     */
    private PaymentsSession session;

    private WalletActivity openCreditWallet(String appType) throws Exception {
        session = PaymentsSession.signIn(appType);
        // Loads wallet state before the screen is built, so the screen starts over loaded data.
        PaymentManager.get().refresh("").blockingGet();
        // The "data" extra selects which wallet the screen shows.
        return Robolectric.buildActivity(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WalletActivity.class).putExtra("data", "kwik24credit")).setup().get();
    }

    /** Asks for a top-up and runs the checkout screen it opens; returns that screen's request. */
    private Intent topUp(WalletActivity wallet, String amount) throws Exception {
        ((EditText) wallet.findViewById(R.id.et_add_money)).setText(amount);
        wallet.findViewById(R.id.btn_addmoney).performClick();
        ShadowActivity shadow = shadowOf(wallet);
        // The click starts checkout asynchronously, so this waits until a start-for-result has
        // been recorded.
        idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult checkout = shadow.getNextStartedActivityForResult();
        // Runs the checkout activity on the recorded intent and passes its result code and data
        // straight back to the wallet, as the system would after it finishes.
        PaymentActivity page = Robolectric.buildActivity(PaymentActivity.class, checkout.intent).setup().get();
        shadow.receiveResult(checkout.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // The wallet finishes after handling the result, paid or not, so waiting for that means
        // the outcome has been applied.
        idleUntil(wallet::isFinishing);
        return checkout.intent;
    }

    @SuppressWarnings("unchecked")
    private Map<String, JsonObject> orders() {
        // Creates the orders map when absent, so counting works before the first order exists.
        return (Map<String, JsonObject>) session.server.store.computeIfAbsent("payments.orders", k -> new java.util.HashMap<>());
    }

    private JsonObject order(String id) {
        return orders().get(id);
    }

    @Test
    public void topUpGoesToCheckoutAndIsAnsweredUnpaid() throws Exception {
        WalletActivity wallet = openCreditWallet("MEX");
        // A fresh user has no credit, shown as the rupee sign followed by the double 0.0.
        assertEquals("₹ 0.0", ((TextView) wallet.findViewById(R.id.text_balance)).getText().toString());

        // An amount out of range is refused on the spot.
        int orders = orders().size();
        EditText amount = wallet.findViewById(R.id.et_add_money);
        // An amount of 10000 gets the field error checked below, and no request is made.
        amount.setText("10000");
        wallet.findViewById(R.id.btn_addmoney).performClick();
        assertEquals("Please enter amount between 1 - 10000", String.valueOf(amount.getError()));
        // Idles so that any request the click had queued would have reached the server before the
        // count is compared again.
        ShadowLooper.idleMainLooper();
        assertEquals(orders, orders().size());

        Intent checkout = topUp(wallet, "500");
        assertEquals(PaymentActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("500", checkout.getStringExtra("amount"));
        // The order id travels in the checkout intent, and the server's record of that order stays
        // "unpaid".
        assertEquals("unpaid", order(checkout.getStringExtra("order_id")).get("state").getAsString());
        assertTrue(screen(wallet).contains("Something went wrong"));
        // The wallet hands back no RESULT_OK, and the account's credit stays 0.
        assertTrue(shadowOf(wallet).getResultCode() != Activity.RESULT_OK);
        assertEquals(0, session.account().get("credit").getAsInt());
    }

    @Test
    public void aDefaultWalletTheAppDoesNotKnowStillRefreshesTheBalance() throws Exception {
        openCreditWallet("MEX");
        // Keeps the current default so the finally block can restore the shared account record.
        String known = session.account().get("defaultpayment").getAsString();
        // Sets the server's default to another wallet type before the refresh reads it.
        session.account().addProperty("defaultpayment", "amazonpay");
        try {
            PaymentManager.get().refresh("").blockingGet();
            WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    WalletActivity.class).putExtra("data", "kwik24credit")).setup().get();
            // The balance text is "₹ " followed by the credit as a double; for example, a credit
            // of 0 gives "₹ 0.0".
            assertEquals("₹ " + session.account().get("credit").getAsDouble(),
                    ((TextView) wallet.findViewById(R.id.text_balance)).getText().toString());
        } finally {
            // Restores the default even when an assertion fails, since account() returns the
            // stored object itself.
            session.account().addProperty("defaultpayment", known);
        }
    }

    @Test
    public void passbookListsAPaidTopUp() throws Exception {
        WalletActivity wallet = openCreditWallet("MEX");
        // The one exception to "unpaid": this test sets the gateway stand-in to paid.
        session.server.store.put("payments.gateway.paid", Boolean.TRUE);
        topUp(wallet, "250");
        // With the paid flag set, the wallet returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(wallet).getResultCode());

        // A new wallet screen, built after the completed top-up.
        WalletActivity again = Robolectric.buildActivity(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WalletActivity.class).putExtra("data", "kwik24credit")).setup().get();
        again.findViewById(R.id.wallet_option_item).performClick();
        // The click starts the history screen without a result request, so getNextStartedActivity
        // finds it.
        Intent history = shadowOf(again).getNextStartedActivity();
        assertEquals(WalletHistoryActivity.class.getName(), history.getComponent().getClassName());
        WalletHistoryActivity passbook = Robolectric.buildActivity(WalletHistoryActivity.class, history).setup().get();
        // The passbook loads from the backend; this waits for the paid top-up's row.
        idleUntil(() -> screen(passbook).contains("Money added"));
        assertTrue(screen(passbook).toString(), screen(passbook).contains("+ ₹250"));
        assertEquals(View.GONE, passbook.findViewById(R.id.progressBar).getVisibility());
        assertTrue(((TextView) passbook.findViewById(R.id.tvAvailableBalance)).getText().toString().contains("250"));
    }

    @Test
    public void passbookRefusedByTheBackendStopsLoading() throws Exception {
        openCreditWallet("MEX");
        // Replaces the token so the backend refuses the passbook request.
        AuthStore.get().setClientToken("expired");
        WalletHistoryActivity passbook = Robolectric.buildActivity(WalletHistoryActivity.class).setup().get();
        // The spinner must be gone even after a refusal, and no entries may be shown.
        idleUntil(() -> passbook.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertFalse(screen(passbook).contains("Money added"));
    }
}
