package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

/**
 * A banner of the home carousel. The no-arg one is the placeholder shown when there are none.
 */
public class HomeBannerItem {
    @SerializedName("title")
    public String title;
    @SerializedName("image")
    public String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
