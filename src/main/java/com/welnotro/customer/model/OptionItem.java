/*
 * One selectable option stored in Realm. It records the group it belongs to and the price it adds,
 * and clone gives an unmanaged field-by-field copy.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * One choice of an option group, with its extra price.
 */
public class OptionItem extends RealmObject {
    public long id;
    /**
     * Links the choice to its option group, read from the "vendor_menu_option_id" key.
     */
    @SerializedName("vendor_menu_option_id")
    public long menuOptionId;
    public String name;
    @SerializedName("description")
    public String desc;
    /**
     * The choice's extra price, read from the "price" key.
     */
    public double price;

    public long getId() {
        return id;
    }

    public long getMenuOptionId() {
        return menuOptionId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Used by SubProduct.clone to copy each choice, so a cloned group holds its own OptionItem
     * objects.
     */
    public OptionItem clone() {
        OptionItem item = new OptionItem();
        item.id = id;
        item.menuOptionId = menuOptionId;
        item.name = name;
        item.desc = desc;
        item.price = price;
        return item;
    }
}
