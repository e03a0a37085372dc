/*
 * Gson object holding a list of order status strings under the "status" key.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderStatusFilter {
    @SerializedName("status")
    public ArrayList<String> status;
}
