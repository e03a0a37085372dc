/*
 * A request body whose three ids Gson writes under the names given in SerializedName. Each setter
 * fills one id, and any id left unset is sent as 0.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a bookmark request.
 */
public class BookMark {
    @SerializedName("menuId")
    long menuId;
    @SerializedName("occasionId")
    long occasionId;
    @SerializedName("locationId")
    long locationId;

    public void setMenuId(long menuId) {
        this.menuId = menuId;
    }

    public void setOccasionId(long occasionId) {
        this.occasionId = occasionId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }
}
