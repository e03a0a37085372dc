/*
 * Holds the order being built: its vendor, occasion, guest type and list of order lines, and sums
 * the lines into a total. Adding a product goes through addProductToCart. A product from a
 * different vendor, offered while the cart has lines, goes to a VendorValidationListener instead
 * of being added. confirmVendorChange is the dialog path for that case: on yes it clears the order
 * through MainApplication and calls addProductToCart again. New lines are built here but passed to
 * MainApplication.addProduct rather than put into the list directly.
 */
package com.welnotro.customer.model;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.MainApplication;
import com.welnotro.customer.order.activity.MenuActivity;
import com.welnotro.customer.order.fragment.GeneralDialogFragment;
import com.welnotro.customer.order.listeners.VendorValidationListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The order being built: lines of one vendor for one occasion.
 */
public class Cart {
    /**
     * A value of 0 means no vendor is set; setVendor writes 0 for a null vendor, and the check in
     * addProductToCart skips when this is 0.
     */
    private long vendorId;
    private Vendor vendor;
    private long occasionId;
    /**
     * Starts as an empty string, and setGuestType turns null into "", so getGuestType never
     * returns null.
     */
    private String guestType = "";
    /**
     * getOrderProducts returns this same list object, so callers that change it change the cart,
     * and getTotal sums whatever it holds.
     */
    private final ArrayList<OrderProduct> orderProducts = new ArrayList<>();

    /**
     * Adds one of the product. A product of another vendor than the cart's goes to the listener,
     * which decides whether the cart is replaced.
     */
    public void addProductToCart(Product product, RecyclerView.ViewHolder holder, MainApplication app,
                                 VendorValidationListener listener, Activity activity, Vendor vendor,
                                 long occasionId, HashMap<String, Object> props) {
        // Here vendor is the parameter, not the field. The product is turned away only when all
        // four conditions hold. For example, a cart with vendorId 7 and one line, given a product
        // of vendor 9, calls the listener with true and adds nothing. An empty cart accepts vendor
        // 9 straight away.
        if (vendorId > 0 && vendor != null && vendorId != vendor.getId() && !orderProducts.isEmpty()) {
            if (listener != null) {
                listener.validateAndAddProduct(vendor, product, true);
            }
            return;
        }
        // The line starts from the product's defaults, and MainApplication receives the product,
        // vendor, occasion and this line together.
        OrderProduct orderProduct = new OrderProduct();
        orderProduct.createDefaultFrom(product);
        app.addProduct(product, vendor, orderProduct, occasionId);
        // The cart view is refreshed only when the caller is a MenuActivity; other screens must
        // refresh their own UI.
        if (activity instanceof MenuActivity) {
            ((MenuActivity) activity).setUpCart();
        }
    }

    /**
     * Asks whether the cart of another vendor is replaced; on yes the order is cleared and the
     * product added.
     */
    public static void confirmVendorChange(final AppCompatActivity activity, final Vendor vendor, final Product product,
                                           final long occasionId, final VendorValidationListener listener) {
        // Assumes the activity's Application is a MainApplication; any other type throws
        // ClassCastException.
        final MainApplication app = (MainApplication) activity.getApplication();
        GeneralDialogFragment.newInstance("Replace cart item?",
                "Your cart has items from another vendor. They will be discarded.",
                new GeneralDialogFragment.OnDialogFragmentClickListener() {
                    // Declining leaves the cart and its lines as they are.
                    @Override
                    public void onNegativeInteraction(GeneralDialogFragment fragment) {
                    }

                    @Override
                    public void onPositiveInteraction(GeneralDialogFragment fragment) {
                        // The call below is added only if, after clearing, the cart's vendor id is
                        // 0, its vendor is null or its list is empty; otherwise it goes back to
                        // the listener.
                        app.clearOrder();
                        app.getCart().addProductToCart(product, null, app, listener, activity, vendor, occasionId, new HashMap<String, Object>());
                    }
                }).show(activity.getSupportFragmentManager(), "dialog");
    }

    public ArrayList<OrderProduct> getOrderProducts() {
        return orderProducts;
    }

    public long getVendorId() {
        return vendorId;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public void setVendor(Vendor vendor, long occasionId) {
        this.vendor = vendor;
        // A null vendor stores id 0, which addProductToCart treats as no vendor.
        this.vendorId = vendor == null ? 0 : vendor.getId();
        this.occasionId = occasionId;
    }

    public long getOccasionId() {
        return occasionId;
    }

    public String getGuestType() {
        return guestType;
    }

    public void setGuestType(String guestType) {
        this.guestType = guestType == null ? "" : guestType;
    }

    /**
     * Returns 0.0 for an empty cart. Only line totals are summed; no vendor tax or charges are
     * added here.
     */
    public double getTotal() {
        double total = 0;
        for (OrderProduct orderProduct : orderProducts) {
            total += orderProduct.getTotalPrice();
        }
        return total;
    }
}
