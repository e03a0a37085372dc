/*
 * Callback given a vendor, a product and the is_parent flag to check before the product is added.
 */
package com.welnotro.customer.offline.listenersOffline;

import com.welnotro.customer.offline.modelOffline.ProductOffline;
import com.welnotro.customer.offline.modelOffline.VendorOffline;

public interface VendorValidationListener {
    void validateAndAddProduct(VendorOffline vendorResponse, ProductOffline product, boolean is_parent);
}
