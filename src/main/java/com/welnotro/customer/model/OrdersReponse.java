/*
 * Gson wrapper reading a list of orders from a response's "data" key.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrdersReponse {
    @SerializedName("data")
    public ArrayList<Order> orders;
}
