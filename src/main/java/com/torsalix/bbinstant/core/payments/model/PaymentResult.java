/*
 * Holds a checkout's status, order id and token, and the SerializedName keys let Gson read and
 * write it as JSON.
 */
package com.torsalix.bbinstant.core.payments.model;

import com.google.gson.annotations.SerializedName;

/**
 * The result a checkout screen hands back in its "payload" extra.
 */
public class PaymentResult {

    @SerializedName("status")
    private String status;

    @SerializedName("order_id")
    private String order_id;

    @SerializedName("token")
    private String token;

    public PaymentResult(String status, String order_id, String token) {
        this.status = status;
        this.order_id = order_id;
        this.token = token;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The getter name follows the field, which itself follows the JSON key order_id.
     */
    public String getOrder_id() {
        return order_id;
    }

    public String getToken() {
        return token;
    }
}
