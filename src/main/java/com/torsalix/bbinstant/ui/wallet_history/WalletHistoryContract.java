/*
 * Pairs a presenter that starts a wallet-history fetch with the view callbacks it reports to:
 * showing and hiding a loader, an empty result, a success with balance and items, or a failure
 * with an int error detail.
 */
package com.torsalix.bbinstant.ui.wallet_history;

import android.content.Context;

import com.torsalix.bbinstant.ui.wallet_history.entities.WalletHistoryAbstractModel;

import java.util.ArrayList;

public interface WalletHistoryContract {
    interface Presenter {
        void fetchWalletHistory(Context context);
    }

    interface View {
        void displayLoader();

        void dismissLoader();

        void onEmptyWalletHistory();

        void onFetchWalletHistorySuccess(int balance, ArrayList<WalletHistoryAbstractModel> list);

        void onFetchWalletHistoryFailed(int errorDetail);
    }
}
