/*
 * Drives the app under Robolectric from the vendor feed to the payment screen and checks how the
 * pay-later flow reports its outcome. Each activity is built by hand from the intent the one
 * before it started, so the chain runs menu, order review, payment. The placed Order is read from
 * the payment intent and kept for the assertions. The @Before method ends with the payment WebView
 * open after the pay-later pop-up is confirmed, and both tests start from there and read the
 * status text; the first also reads the payment state the StubServer stored.
 */
package com.welnotro.customer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.welnotro.customer.MainApplication;
import com.welnotro.customer.R;
import com.welnotro.customer.model.Order;
import com.welnotro.customer.order.activity.BookmarkPaymentActivity;
import com.welnotro.customer.order.activity.MenuActivity;
import com.welnotro.customer.order.activity.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private StubServer server;
    private PaymentActivity activity;
    private FragmentManager fm;
    private WebView webView;
    private Order order;

    @Before
    public void checkoutToSimplPage() throws Exception {
        // Started before any screen opens and kept in a field because the first test reads its
        // store afterwards.
        server = StubServer.startForApp();
        // From the start: feed, a vendor's menu, ADD, the cart bar's order review, checkout.
        MenuActivity menu = HostFeedTest.openMenu(HostFeedTest.feed(), 2);
        ((MainApplication) menu.getApplication()).clearOrder();
        // The order was just cleared, so the 120.0 total asserted below counts only what this one
        // add tap puts in the cart.
        HostFeedTest.row(menu, R.id.rv_menu, 1).findViewById(R.id.tv_add_cart).performClick();
        menu.findViewById(R.id.bt_view_cart).performClick();
        // Under Robolectric a click only records the started intent; the review screen is built
        // from that intent here, as the payment screen is later.
        BookmarkPaymentActivity review = Robolectric.buildActivity(BookmarkPaymentActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        review.findViewById(R.id.bt_checkout).performClick();
        // Checkout does not start the payment activity at once, so this polls; peek leaves the
        // intent in place for the get on the next line.
        HostFeedTest.await(() -> shadowOf(review).peekNextStartedActivity() != null);
        Intent placed = shadowOf(review).getNextStartedActivity();
        order = (Order) placed.getSerializableExtra("order");
        assertEquals(120.0, order.getAmount(), 0.001);
        activity = Robolectric.buildActivity(PaymentActivity.class, placed).setup().get();
        fm = activity.getSupportFragmentManager();
        assertTrue(((TextView) activity.findViewById(R.id.tv_order_total)).getText().toString().contains("" + order.getId()));

        activity.findViewById(R.id.bt_pay_later).performClick();
        // Up to 500 rounds of draining the main looper and sleeping 10 ms, so the pop-up posted
        // after the tap gets added; if it never comes, popUp below is null.
        for (int i = 0; i < 500 && fm.findFragmentByTag("Simpl_PopUp") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        DialogFragment popUp = (DialogFragment) fm.findFragmentByTag("Simpl_PopUp");
        ((AlertDialog) popUp.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm tap posted, which adds the fragment whose view is the payment
        // WebView fetched next.
        ShadowLooper.idleMainLooper();
        webView = (WebView) fm.findFragmentByTag("Payment_WebView").getView();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.tv_payment_status)).getText().toString();
    }

    @Test
    public void payLaterIsAnsweredUnpaidAndTheScreenSaysSo() throws Exception {
        // Robolectric's WebView renders nothing, so the test plays the browser: it fetches the
        // last loaded URL itself and hands the redirect back to the app.
        String page = shadowOf(webView).getLastLoadedUrl();

        // The browser's part: load Simpl's page and follow it back to the app.
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Takes the target from a url= attribute up to its closing quote; &amp; is turned back
        // into & before the WebViewClient sees it, and the client must claim the URL by returning
        // true.
        Matcher back = Pattern.compile("url=([^\"]+)\"").matcher(html);
        assertTrue(back.find());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, back.group(1).replace("&amp;", "&")));
        ShadowLooper.idleMainLooper();

        assertEquals("Payment failed: Payment not completed", status());
        // The server keeps payment states keyed by the order id as a string.
        assertEquals("unpaid", ((Map<?, ?>) server.store.get("simpl.payments")).get("" + order.getId()));
    }

    @Test
    public void leavingSimplPageWithBackCancelsThePayment() {
        ((DialogFragment) fm.findFragmentByTag("Payment_WebView")).getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("Payment cancelled", status());
    }
}
