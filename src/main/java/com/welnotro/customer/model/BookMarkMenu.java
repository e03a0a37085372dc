/*
 * Stored by Realm and filled by Gson from the backend's JSON. Fields with SerializedName take that
 * key, and the rest take the field's own name. id is the Realm primary key, so no two stored items
 * can share one menu_id.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A bookmarked menu item as the backend returns it, keyed by menu_id.
 */
public class BookMarkMenu extends RealmObject {
    @PrimaryKey
    @SerializedName("menu_id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("active")
    public int active;
    @SerializedName("description")
    public String desc;
    @SerializedName("category_sort_order")
    public int categorySortOrder;
    /**
     * These fields have no SerializedName, so Gson matches them by field name, such as "type" and
     * "price".
     */
    public int type;
    public double price;
    public String category;
    public int quantity;
    @SerializedName("image")
    public String image;
    @SerializedName("is_veg")
    public int isVeg;
    public int free;
    /**
     * free and isFree are separate fields: free is read from a "free" key and isFree from
     * "is_free".
     */
    @SerializedName("is_free")
    public int isFree;
    @SerializedName("available_free_qty")
    public int freeQuantity;
    @SerializedName("discounted_price")
    public double discountedPrice;
    @SerializedName("recommended")
    public int recommeded;
    @SerializedName("recommendation_id")
    public long recommendationId;
    @SerializedName("recommendation_score")
    public double recommendationScore;
    @SerializedName("recommendation_type")
    public String recommendationType;
    public String menuType;
    public boolean expressCheckout;
    public String vendorName;
    @SerializedName("is_bookmarked")
    public boolean isBookmarked;
    @SerializedName("vendor_id")
    public long vendorId;
    public double containerPrice;
    @SerializedName("container_charges")
    public double containerCharge;
    @SerializedName("ordering_allowed")
    public boolean isOrderingAllowed;
    @SerializedName("sort_order")
    public int sortOrder;
    /**
     * Nested JSON objects become MenuOptionResponse and Nutrition instances.
     */
    @SerializedName("vendorMenuOptions")
    public MenuOptionResponse optionResponse;
    @SerializedName("nutrition")
    public Nutrition nutrition;
}
