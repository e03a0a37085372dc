/*
 * Gson wrapper holding the order lines read from a response's "data" key.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderProductResponse implements Serializable {
    static final long serialVersionUID = 1;
    @SerializedName("data")
    public ArrayList<OrderProduct> products;
}
