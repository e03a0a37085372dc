/*
 * Declares the contracts of the link-payment flow: the activity implements View, and the Presenter
 * receives screen-load, continue, OTP and activity-result events while deciding how many pager
 * pages exist and which screen each page shows.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.snackbar.Snackbar;

public interface LinkPayment {

    interface View {
           /**
            * Screen ids, used as keys for the pager's fragments and passed to setScreen.
            */
           int NUMBER_SCREEN = 0;
           int VERIFICATION_SCREEN = 1;
           int EMAIL_SCREEN = 2;

           /**
            * These values are passed to show, not setScreen, so SCREEN_CONTENT sharing the value 2
            * with EMAIL_SCREEN does not clash.
            */
           int SCREEN_CONTENT = 2;
           int SCREEN_LOADING = 3;
            Context getContext();

            LinkPaymentActivity.SectionPagerAdapter getAdapter();

            void setScreen(int screen);

            void show(int screen);

            void startActivity(Intent intent, Bundle bundle);

            void startActivity(Intent intent);

            void toast(Snackbar snackbar);


            android.view.View getViewPager();
    }

    interface Presenter {

        int getTotalScreens();

        void onNumberScreenLoad(android.view.View root);

        void onEmailScreenLoad(android.view.View root);

        void onContinueTap(String contact);

        void onResendOtp(String mobile);

        void onOtpScreenLoad(android.view.View root);

        void onVerifyTap(String otp);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Maps a pager position to one of the screen ids above.
         */
        int getScreen(int position);
    }
}
