package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order placed from the cart, waiting for its payment.
 */
public class Order implements Serializable {

    @SerializedName("id")
    private long id;
    @SerializedName("amount")
    private double amount;

    public Order(long id, double amount) {
        this.id = id;
        this.amount = amount;
    }

    public long getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }
}
