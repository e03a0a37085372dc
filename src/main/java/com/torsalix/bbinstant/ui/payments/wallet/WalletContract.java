package com.torsalix.bbinstant.ui.payments.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.google.android.material.snackbar.Snackbar;

public interface WalletContract {

    /**
     * Screen ids and block ids share values 0 and 1, so pass each only to its own method.
     */
    interface View {

        /**
         * Used by the {@link #setScreen(int)} to show the content screen.
         */
        int SCREEN_CONTENT = 0;

        /**
         * Used by the {@link #setScreen(int)} to show a loading screen.
         */
        int SCREEN_LOADING = 1;

        /**
         * Used by the {@link #getBlock(int)} to obtain section of the screen used to show current
         * balance in the wallet.
         */
        int AVAILABLE_BALANCE = 0;

        /**
         * Used by the {@link #getBlock(int)} to obtain section of the screen used to show options
         * to add money to the wallet.
         */
        int ADD_MONEY = 1;

        /**
         * Used by the {@link #getBlock(int)} to obtain section of the screen used to show offers
         * available to the user.
         */
        int OFFERS = 2;

        /**
         * Used by the {@link #getBlock(int)} to obtain section of the screen used to show
         * management options of the wallet.
         */
        int OPTIONS = 3;

        /**
         * These match Activity's own public methods, so an Activity meets them without overriding.
         */
        void startActivityForResult(Intent intent, int requestCode);

        void startActivity(Intent intent);

        void startActivity(Intent intent, Bundle options);

        Context getContext();

        /**
         * Takes SCREEN_CONTENT or SCREEN_LOADING.
         */
        void setScreen(int screen);

        void toast(Snackbar message);

        <T extends  WalletActivity.BasicBlock> T getBlock(int block);
    }

    interface Presenter {

        void onActivityResult(int requestCode, int resultCode, Intent data);

        Payment.Type type();
    }
}
