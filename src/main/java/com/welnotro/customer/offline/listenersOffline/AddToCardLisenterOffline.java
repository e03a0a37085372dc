/*
 * Callback pair an implementer provides to add a ProductOffline from a VendorOffline to the cart,
 * or remove it.
 */
package com.welnotro.customer.offline.listenersOffline;

import com.welnotro.customer.offline.modelOffline.ProductOffline;
import com.welnotro.customer.offline.modelOffline.VendorOffline;

public interface AddToCardLisenterOffline {
    void addToCart(VendorOffline vendorResponse,  ProductOffline subProducts);
    void removeFromCart(VendorOffline vendorResponse,  ProductOffline subProducts);
}
