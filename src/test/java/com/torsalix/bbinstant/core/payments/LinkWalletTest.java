/*
 * Robolectric tests of LinkPaymentActivity linking a wallet by OTP, with the link type passed as
 * the "data" extra. open signs in with PaymentsSession and launches the screen. Once continue is
 * accepted, the screen's ViewPager moves from the entry page to the OTP page, and verify fills the
 * OTP field and presses submit. sentOtp reads the OTP the backend issued from the session's
 * account JSON; a link is confirmed by the account's "linked" object and the screen's OK result.
 * idleUntil polls the main looper while background calls finish.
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
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkWalletTest {

    /**
     * Set by open; sentOtp reads it, so open must come first in each test.
     */
    private PaymentsSession session;

    private LinkPaymentActivity open(String type) throws Exception {
        session = PaymentsSession.signIn("MEX");
        return Robolectric.buildActivity(LinkPaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LinkPaymentActivity.class).putExtra("data", type)).setup().get();
    }

    private void verify(LinkPaymentActivity link, String otp) {
        ((EditText) link.findViewById(R.id.et_otp)).setText(otp);
        link.findViewById(R.id.btn_submit).performClick();
    }

    private String sentOtp(String type) {
        return session.account().getAsJsonObject("otps").get(type).getAsString();
    }

    @Test
    public void paytmIsLinkedWithTheOtpTheBackendSent() throws Exception {
        LinkPaymentActivity link = open("paytm");
        ViewPager pager = link.findViewById(R.id.content);
        ((EditText) link.findViewById(R.id.et_phone)).setText("9812345678");
        link.findViewById(R.id.btn_continue).performClick();
        // Page index 1 is the OTP page.
        idleUntil(() -> pager.getCurrentItem() == 1);

        // An empty OTP is refused before anything is sent.
        verify(link, "");
        assertEquals("Invalid OTP", String.valueOf(((EditText) link.findViewById(R.id.et_otp)).getError()));

        // A wrong OTP must show the retry message and keep the screen open.
        verify(link, "12345");
        idleUntil(() -> screen(link).contains("Invalid OTP, Please try again."));
        assertFalse(link.isFinishing());

        verify(link, sentOtp("paytm"));
        idleUntil(link::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());
        // The result echoes the linked type under "data".
        assertEquals("paytm", shadowOf(link).getResultIntent().getStringExtra("data"));
        assertTrue(session.account().getAsJsonObject("linked").has("paytm"));
    }

    @Test
    public void employerWalletAsksTheBackendForAnOtpByEmail() throws Exception {
        LinkPaymentActivity link = open("employerwallet");
        ViewPager pager = link.findViewById(R.id.content);
        // The spinner's two entries load in the background before the form is used.
        idleUntil(() -> ((android.widget.Spinner) link.findViewById(R.id.spinner)).getCount() == 2);
        ((EditText) link.findViewById(R.id.et_phone)).setText("asha");
        link.findViewById(R.id.btn_continue).performClick();
        idleUntil(() -> pager.getCurrentItem() == 1);

        verify(link, sentOtp("employerwallet"));
        idleUntil(link::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());
        assertTrue(session.account().getAsJsonObject("linked").has("employerwallet"));
    }
}
