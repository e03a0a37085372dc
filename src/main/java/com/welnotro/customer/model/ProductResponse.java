/*
 * Wraps the product list Gson reads from the JSON key "data".
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ProductResponse extends RealmObject {
    @SerializedName("data")
    public RealmList<Product> products;

    public RealmList<Product> getProducts() {
        // An absent list gives a fresh empty RealmList that is not stored, so adding to it does
        // not change this response.
        return products == null ? new RealmList<Product>() : products;
    }

    public void setProducts(RealmList<Product> products) {
        this.products = products;
    }
}
