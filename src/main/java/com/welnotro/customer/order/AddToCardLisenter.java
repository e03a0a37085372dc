package com.welnotro.customer.order;

import com.welnotro.customer.model.Product;
import com.welnotro.customer.model.Vendor;

/**
 * A host screen told of each product added to or removed from the cart, with its new quantity.
 */
public interface AddToCardLisenter {
    void addToCart(Vendor vendor, Product product);

    void removeFromCart(Vendor vendor, Product product);
}
