/*
 * Hosts the link-payment flow: onCreate reads a payment type from the "data" intent extra, builds
 * the presenter for that type, and fills a pager with number, OTP and email fragments. The
 * fragments call the protected methods here, which only forward to the presenter, and the
 * presenter drives the activity back through the LinkPayment.View methods to change pages, toggle
 * the loading view and show snackbars. Back navigation, from the toolbar or the system, moves the
 * pager back one page before it leaves the activity.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.ui.widgets.Pager;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

public class LinkPaymentActivity extends AppCompatActivity implements LinkPayment.View {

    /**
     * Set in onCreate; every forwarding method below needs it and throws if it is called earlier.
     */
    protected LinkPayment.Presenter presenter;
    protected Pager pager;
    protected SectionPagerAdapter sectionAdapter;
    protected Payment.Type paymentType;
    protected View loadingScreen;

    private void onToolbarNavigate(View view) {
        onBackPressed();
    }

    protected void showEmailScreen(View root) {
        presenter.onEmailScreenLoad(root);
    }

    protected void submitContinue(String email) {
        presenter.onContinueTap(email);
    }

    protected void showNumberScreen(View root) {
        presenter.onNumberScreenLoad(root);
    }

    protected void resendOtp(String mobile) {
        presenter.onResendOtp(mobile);
    }

    protected void showOtpScreen(View root) {
        presenter.onOtpScreenLoad(root);
    }

    protected void verifyOtp(String otp) {
        presenter.onVerifyTap(otp);
    }

    @Override
    public SectionPagerAdapter getAdapter() {
        return sectionAdapter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getViewPager() {
        return pager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // On page 2 a back press animates to page 1, and only on page 0 is the activity closed.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_link_payment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            toolbar.setNavigationOnClickListener((view) -> onToolbarNavigate(view));
        }

        // paymentType must be parsed before the presenter is built and before the title is set,
        // because both use it.
        paymentType = Payment.Type.from(getIntent().getStringExtra("data"));

        pager = findViewById(R.id.content);
        // Keeps one page on each side of the current one alive, so a neighbouring fragment's view
        // may already exist before it is shown.
        pager.setOffscreenPageLimit(1);
        loadingScreen = findViewById(R.id.loading_screen);
        // The presenter must exist before setAdapter, because the adapter's getCount and getItem
        // ask the presenter for the page count and screen mapping.
        presenter = LinkPresenter.ofType(this, paymentType);
        pager.setAutoScrollEnabled(false);
        sectionAdapter = new SectionPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(sectionAdapter);
        setTitle("Link ".concat(paymentType.displayName()));
    }

    @Override
    public void setScreen(int screen) {
        pager.setCurrentItem(screen);
    }

    @Override
    public void show(int screen) {
        switch (screen) {
            // SCREEN_CONTENT shows the pager and hides the loading view; SCREEN_LOADING only shows
            // the loading view and leaves the pager as it is, and any other value does nothing.
            case SCREEN_CONTENT:
                pager.setVisibility(View.VISIBLE);
                loadingScreen.setVisibility(View.GONE);
                break;
            case SCREEN_LOADING:
                loadingScreen.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void toast(Snackbar snackbar) {
        snackbar.show();
    }

    protected class SectionPagerAdapter extends FragmentPagerAdapter {
        /**
         * All three fragments are created once, when the adapter is built, and stored by screen
         * id; which of them appear, and in what order, is left to the presenter.
         */
        private HashMap<Integer, Fragment> screens;

        public SectionPagerAdapter(FragmentManager manager) {
            super(manager);
            screens = new HashMap<>();
            screens.put(NUMBER_SCREEN, new GetNumberFragment());
            screens.put(VERIFICATION_SCREEN, new OtpFragment());
            screens.put(EMAIL_SCREEN, new GetEmailFragment());
        }

        @Override
        public int getCount() {
            return presenter.getTotalScreens();
        }

        @Override
        public Fragment getItem(int position) {
            // The position is first turned into a screen id, so page 0 can show any screen; an id
            // missing from the map returns null.
            return screens.get(presenter.getScreen(position));
        }

        /**
         * Looks up by screen id rather than by pager position, returning the instance this adapter
         * created.
         */
        public Fragment getScreen(int screen) {
            return screens.get(screen);
        }
    }

}
