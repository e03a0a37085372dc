/*
 * A Realm-stored wrapper that Gson fills from the "data" array of option groups returned for a
 * menu item.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The option groups (sub-products) of a menu item, under "data".
 */
public class MenuOptionResponse extends RealmObject {
    @SerializedName("data")
    public RealmList<SubProduct> subProducts;

    public RealmList<SubProduct> getSubProducts() {
        // A missing list yields a new, empty, unmanaged list, so callers can loop without a null
        // check; adding to that list does not change this object.
        return subProducts == null ? new RealmList<SubProduct>() : subProducts;
    }

    public void setSubProducts(RealmList<SubProduct> subProducts) {
        this.subProducts = subProducts;
    }
}
