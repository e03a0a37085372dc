/*
 * Gson wrapper reading one OrderUser from a response's "data" key.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderUserResponse implements Serializable {
    static final long serialVersionUID = 1;
    @SerializedName("data")
    public OrderUser user;
}
