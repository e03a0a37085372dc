package com.welnotro.customer.order.listeners;

import java.util.ArrayList;

/**
 * Told when the home banners arrive and when the cart changes.
 */
public interface UpdateCartListener {
    void onBannerAdded(ArrayList<Object> banners);

    void onOrderItemChanged();
}
