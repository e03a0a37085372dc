/*
 * Callback taking an OrderProductOffline, its list position and a flag asking for deletion.
 */
package com.welnotro.customer.offline.listenersOffline;

import com.welnotro.customer.offline.modelOffline.OrderProductOffline;

public interface OrderReviewProductRefreshListenerOffline {
    void refreshOrderList(OrderProductOffline items, int position, boolean shouldDelete);
}
