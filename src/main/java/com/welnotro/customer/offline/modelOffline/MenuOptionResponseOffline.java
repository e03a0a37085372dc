/*
 * Gson envelope for a data list of SubProductOffline entries.
 */
package com.welnotro.customer.offline.modelOffline;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuOptionResponseOffline {
    @SerializedName("data")
    public ArrayList<SubProductOffline> subProducts;

    public ArrayList<SubProductOffline> getSubProducts() {
        // A missing list yields a new empty list on each call, so callers need no null check, but
        // additions to that list are not stored.
        return subProducts == null ? new ArrayList<>() : subProducts;
    }

    public void setSubProducts(ArrayList<SubProductOffline> subProducts) {
        this.subProducts = subProducts;
    }
}
