/*
 * Couples the order history screen with its presenter. The three SCREEN ids are the only values
 * show switches on, and the presenter calls update only after showing the orders screen.
 */
package com.torsalix.bbinstant.ui.order.history;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface HistoryContract {

    interface View {

        int SCREEN_ORDERS = 0;
        int SCREEN_NO_ORDERS = 1;
        int SCREEN_ERROR = 2;

        void update(List<OrderItem> orderItems);

        void show(int screenId);

        void toast(String message);

        void startActivity(Intent intent);

        Context getContext();

    }

    interface Presenter {

        void fetchOrderHistory();

        void onStop();

        void onTap(OrderProduct orderProduct);

        void onTapInfo(OrderProduct orderProduct, android.view.View source);

        /**
         * Called by the fragment only when dy changed by more than 10 since the previous scroll
         * callback.
         */
        void onScrollChange(int dx, int dy);
    }

}
