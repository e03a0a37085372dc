/*
 * Carries the payment step of an order: an action and method string, plus a map of named inputs
 * sent under "inputs". It also holds the order id, the order reference and a certificate object.
 * The payload map and the certificate start as new objects, so callers can fill them without
 * creating them first.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class OrderPaymentData implements Serializable {
    @SerializedName("action")
    String action;
    @SerializedName("method")
    String method;
    /**
     * orderId and orderRef have no SerializedName, so Gson uses the field names as keys.
     */
    long orderId;
    String orderRef;
    @SerializedName("inputs")
    HashMap<String, String> paymentPayload = new HashMap<>();
    /**
     * transient keeps the certificate out of Java serialization, and Gson skips transient fields
     * by default.
     */
    transient ZetaCertificate zetaCertificate = new ZetaCertificate();

    /**
     * Replaces a null action with an empty string and stores it, so callers can compare the result
     * without a null check.
     */
    public String getAction() {
        if (this.action == null) {
            this.action = "";
        }
        return this.action;
    }

    public String getMethod() {
        return this.method;
    }

    public long getOrderId() {
        return this.orderId;
    }

    public String getOrderRef() {
        return this.orderRef;
    }

    public HashMap<String, String> getPaymentPayload() {
        return this.paymentPayload;
    }

    public ZetaCertificate getZetaCertificate() {
        return this.zetaCertificate;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Has the same effect as setMethod.
     */
    public void setMethods(String method) {
        this.method = method;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public void setPaymentPayload(HashMap<String, String> paymentPayload) {
        this.paymentPayload = paymentPayload;
    }

    public void setZetaCertificate(ZetaCertificate zetaCertificate) {
        this.zetaCertificate = zetaCertificate;
    }
}
