package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

/**
 * A meal occasion (breakfast, lunch, ...) that orders are placed for.
 */
public class Ocassion {
    public long id;
    public String name;
    @SerializedName("is_preorder")
    public boolean isPreorder;

    public long getId() {
        return id;
    }

    public boolean isPreorder() {
        return isPreorder;
    }
}
