package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The home carousel: banners under "data" and recommended menu items.
 */
public class HomeBannerResponse {
    @SerializedName("data")
    public ArrayList<HomeBannerItem> banners;
    @SerializedName("recommendations")
    public ArrayList<Product> recommendations;
}
