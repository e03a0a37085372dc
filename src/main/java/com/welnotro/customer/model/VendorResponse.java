package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The vendors of the user's location under "data", with the meal occasions.
 */
public class VendorResponse {
    @SerializedName("data")
    public ArrayList<Vendor> vendors;
    @SerializedName("ocassions")
    public ArrayList<Ocassion> ocassions;
}
