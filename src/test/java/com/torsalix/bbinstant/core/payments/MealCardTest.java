/*
 * Robolectric tests of registering and paying with a meal card through ZetaSodexoActivity's
 * WebView page. runPage plays the browser: it takes the page intent the caller started for result,
 * waits for the WebView to load a URL, asks PaymentsSession.redirectOf where that URL leads, feeds
 * that to the page's WebViewClient, and hands the page's result back to the caller. Registration
 * goes through LinkPaymentActivity, first without and then with the store flag
 * "payments.gateway.paid", which decides whether the page reports OK. Checkout sets the card as
 * default payment and calls canOpenDoor, whose dialog's checkout button leads to the card page,
 * and the page's cancellation reaches the callback as TransactionCancelled.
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
import android.webkit.WebView;
import android.widget.EditText;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.activity.CheckoutDialogActivity;
import com.torsalix.bbinstant.core.payments.activity.ZetaSodexoActivity;
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.payments.repository.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MealCardTest {

    /**
     * Runs the meal-card page the caller opened, as a browser would: the page's redirect goes back
     * to the page's WebView client. Returns the page's result code.
     */
    private static int runPage(Activity caller) throws Exception {
        // The caller's next for-result start must be the card page, which the assertion checks.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ZetaSodexoActivity.class.getName(), started.intent.getComponent().getClassName());
        ZetaSodexoActivity page = Robolectric.buildActivity(ZetaSodexoActivity.class, started.intent).setup().get();
        WebView web = page.findViewById(R.id.sodexo_webview);
        // The page loads its URL after setup, so the test waits for it.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        String next = PaymentsSession.redirectOf(shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the redirect reaches the page only by calling
        // its client directly.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        idleUntil(page::isFinishing);
        // The caller sees the page's result only through receiveResult; idling then lets it act on
        // that result.
        shadowOf(caller).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getResultCode();
    }

    @Test
    public void aSuccessRedirectWithoutItsIdLeavesTheCardPageOpen() throws Exception {
        PaymentsSession.signIn("MEX");
        LinkPaymentActivity link = Robolectric.buildActivity(LinkPaymentActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), LinkPaymentActivity.class).putExtra("data", "zetasodexo")).setup().get();
        ((EditText) link.findViewById(R.id.et_phone)).setText("9812345678");
        link.findViewById(R.id.btn_continue).performClick();
        Intent started = shadowOf(link).getNextStartedActivityForResult().intent;
        ZetaSodexoActivity page = Robolectric.buildActivity(ZetaSodexoActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.sodexo_webview);
        // The bare success prefix with no id after it must not be taken over by the client, and
        // the page must stay open.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ZetaSodexoActivity.REG_SUCCESS_URL_PREFIX));
        assertFalse(page.isFinishing());
    }

    @Test
    public void mealCardCheckoutGoesThroughTheCardPageAndIsDeclined() throws Exception {
        PaymentsSession session = PaymentsSession.signIn("MEX");

        // Registration: the card issuer's page confirms only when this test sets the gateway to paid.
        LinkPaymentActivity link = Robolectric.buildActivity(LinkPaymentActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), LinkPaymentActivity.class).putExtra("data", "zetasodexo")).setup().get();
        ((EditText) link.findViewById(R.id.et_phone)).setText("9812345678");
        link.findViewById(R.id.btn_continue).performClick();
        // Without the paid flag the page returns CANCELED and the link screen shows "Something
        // went wrong.".
        assertEquals(Activity.RESULT_CANCELED, runPage(link));
        idleUntil(() -> screen(link).contains("Something went wrong."));

        // Set in the server's store so the next page run reports success.
        session.server.store.put("payments.gateway.paid", Boolean.TRUE);
        link.findViewById(R.id.btn_continue).performClick();
        assertEquals(Activity.RESULT_OK, runPage(link));
        idleUntil(link::isFinishing);
        // Cleared so the checkout's card page below declines.
        session.server.store.remove("payments.gateway.paid");

        // Checkout with the meal card as default: the dialog, then the card page, which declines.
        assertTrue(PaymentManager.get().setDefaultPayment(Payment.Type.ZETASODEXO).blockingGet());
        // The refresh is awaited so checkout starts only after it completes.
        PaymentManager.get().refresh("").blockingGet();
        // Holds the Boolean from success or the Throwable from failed, so one reference can be
        // checked whichever callback runs.
        AtomicReference<Object> outcome = new AtomicReference<>();
        // 120 is the amount, which the dialog is expected to show as "₹120".
        PaymentManager.get().canOpenDoor(120, new Result<Boolean>() {
            @Override
            public void success(Boolean ok) {
                outcome.set(ok);
            }

            @Override
            public void failed(Throwable e) {
                outcome.set(e);
            }
        });
        // The dialog is started from the application context, so it is read from the application's
        // shadow.
        Intent dialogIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CheckoutDialogActivity.class.getName(), dialogIntent.getComponent().getClassName());
        CheckoutDialogActivity dialog = Robolectric.buildActivity(CheckoutDialogActivity.class, dialogIntent).setup().get();
        assertTrue(screen(dialog).toString(), screen(dialog).contains("₹120"));
        dialog.findViewById(R.id.btn_checkout).performClick();
        // With the paid flag removed, the card page run from the dialog returns CANCELED.
        assertEquals(Activity.RESULT_CANCELED, runPage(dialog));
        // The outcome doubles as the failure message, showing what the callback actually received.
        assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof CheckoutException.TransactionCancelled);
        assertTrue(dialog.isFinishing());
    }
}
