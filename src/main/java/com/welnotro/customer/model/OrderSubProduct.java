/*
 * The serializable, ordered form of an option group, which Gson writes with the backend's key
 * names. copy takes the group's id and name, and the chosen items are added to the list from
 * getOrderOptionItems.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An option group as ordered: the group and the choices picked in it.
 */
public class OrderSubProduct implements Serializable {
    /**
     * A fixed value, so Java serialization does not compute one from the class shape.
     */
    static final long serialVersionUID = 1;
    @SerializedName("vendor_menu_sub_product_id")
    long id;
    @SerializedName("name")
    String name;
    @SerializedName("items")
    ArrayList<OrderOptionItem> orderOptionItems;

    /**
     * Copies only id and name from the group and returns this for chaining; the chosen items must
     * be added separately.
     */
    public OrderSubProduct copy(SubProduct subProduct) {
        this.id = subProduct.getId();
        this.name = subProduct.getName();
        return this;
    }

    public String getName() {
        return name;
    }

    public ArrayList<OrderOptionItem> getOrderOptionItems() {
        // Created on first access so the getter never returns null; callers add choices to the
        // returned list itself.
        if (orderOptionItems == null) {
            orderOptionItems = new ArrayList<>();
        }
        return orderOptionItems;
    }
}
