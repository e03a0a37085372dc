package com.welnotro.customer.order.listeners;

import com.welnotro.customer.model.Product;
import com.welnotro.customer.model.Vendor;

/**
 * Decides about a product whose vendor differs from the cart's, and adds it if the cart may be
 * replaced; is_parent is passed through unchanged.
 */
public interface VendorValidationListener {
    void validateAndAddProduct(Vendor vendor, Product product, boolean is_parent);
}
