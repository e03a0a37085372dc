package com.welnotro.customer;

import android.app.Application;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.welnotro.customer.model.Cart;
import com.welnotro.customer.model.Ocassion;
import com.welnotro.customer.model.OrderProduct;
import com.welnotro.customer.model.Product;
import com.welnotro.customer.model.Vendor;
import com.welnotro.customer.util.AppUtils;
import com.welnotro.customer.util.SharedPrefUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The host app's Application, named in the manifest; the adapters reach it through
 * {@code activity.getApplication()}. It holds the cart and the meal occasions.
 */
public class MainApplication extends Application {

    /** App-wide event bus (bookmark changes and the like). */
    public static Bus bus = new Bus(ThreadEnforcer.ANY);
    public static long selectedOcassionId;
    private static final List<Ocassion> ocassions = new ArrayList<>();

    private final Cart cart = new Cart();

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefUtil.init(this);
        AppUtils.init(this);
        Realm.init(this);
    }

    public Cart getCart() {
        return cart;
    }

    public static void setOcassions(List<Ocassion> list) {
        ocassions.clear();
        if (list != null) ocassions.addAll(list);
    }

    /** The occasion with this id, or null. */
    public static Ocassion getOcassionForId(long id) {
        for (Ocassion ocassion : ocassions) {
            if (ocassion.getId() == id) return ocassion;
        }
        return null;
    }

    /**
     * Adds a line to the cart. A product without options that is already in the cart gets one more
     * instead of a second line.
     */
    public void addProduct(Product product, Vendor vendor, OrderProduct orderProduct, long occasionId) {
        if (cart.getOrderProducts().isEmpty()) {
            cart.setVendor(vendor, occasionId);
        }
        if (orderProduct.getSubProducts().isEmpty()) {
            for (OrderProduct line : cart.getOrderProducts()) {
                if (line.getId() == orderProduct.getId() && line.getSubProducts().isEmpty()) {
                    line.addQuantity();
                    return;
                }
            }
        }
        orderProduct.setProduct(product);
        cart.getOrderProducts().add(orderProduct);
    }

    /** Takes one of the product off its last line; an empty cart forgets its vendor. */
    public void removeProductFromCart(Product product) {
        List<OrderProduct> lines = cart.getOrderProducts();
        for (int i = lines.size() - 1; i >= 0; i--) {
            OrderProduct line = lines.get(i);
            if (line.getId() == product.getId()) {
                line.setQuantity(line.getQuantity() - 1);
                if (line.getQuantity() <= 0) lines.remove(i);
                break;
            }
        }
        if (lines.isEmpty()) cart.setVendor(null, 0);
    }

    public int getOrderQuantityForProduct(long productId) {
        int quantity = 0;
        for (OrderProduct line : cart.getOrderProducts()) {
            if (line.getId() == productId) quantity += line.getQuantity();
        }
        return quantity;
    }

    /** How many of the product are in the cart as free lines. */
    public int getFreeQuantityAdded(Product product) {
        int quantity = 0;
        for (OrderProduct line : cart.getOrderProducts()) {
            if (line.getId() == product.getId() && line.isFree()) quantity += line.getQuantity();
        }
        return quantity;
    }

    public void clearOrder() {
        cart.getOrderProducts().clear();
        cart.setVendor(null, 0);
        cart.setGuestType("");
    }
}
