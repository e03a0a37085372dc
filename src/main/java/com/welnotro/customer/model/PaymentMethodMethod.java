package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

/**
 * One bank method of a net banking payment method.
 */
public class PaymentMethodMethod {

    @SerializedName("method")
    private String method;

    public String getMethod() {
        return method;
    }
}
