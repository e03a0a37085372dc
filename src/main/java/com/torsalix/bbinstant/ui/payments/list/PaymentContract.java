/*
 * Defines the two sides of the payments-list screen. The View exposes its adapter, its context,
 * its root view and a switch between three screen states. The Presenter receives user actions,
 * lifecycle loading and activity results, and drives that View.
 */
package com.torsalix.bbinstant.ui.payments.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torsalix.bbinstant.ui.payments.list.adapter.PaymentAdapter;
import com.torsalix.bbinstant.ui.payments.list.entity.WalletItem;
import com.google.android.material.snackbar.Snackbar;

public interface PaymentContract {

    interface View {

        /**
         * These three values are the only states that show accepts; PaymentFragment.show changes
         * nothing for any other value.
         */
        int SCREEN_CONTENT = 0;
        int SCREEN_ERROR = 1;
        int SCREEN_LOADING = 2;

        PaymentAdapter getAdapter();

        Context getContext();

        android.view.View recyclerView();

        android.view.View root();

        void show(int screen);

        void startActivityForResult(Intent intent, int rq);

        void startActivity(Intent intent);

        void toast(Snackbar snackbar);
    }

    /**
     * PaymentPresenter implements this, and PaymentFragment forwards clicks, refreshes and
     * activity results to it.
     */
    interface Presenter {
        void enableWallet(boolean enable);

        void onActivityResult(int rq, int status, Intent data);

        void onItemClick(WalletItem item);

        void onLink(WalletItem item);

        void onViewLoad(Bundle savedInstances);

        void setDefault(WalletItem walletItem);

        void syncPayments();
    }
}
