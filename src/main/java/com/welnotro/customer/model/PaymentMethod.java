/*
 * Gson reads a payment method into nested classes that mirror the JSON nesting:
 * net_banking_methods.methods, payment_source.data.code and payment_details.id. Each nested object
 * stays null when its key is missing, so callers walking a chain such as
 * getPaymentSource().getPaymentData().getCode() must check each step.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A payment method offered for an order, as the backend lists it; OrderPayment is made from it.
 */
public class PaymentMethod {

    /**
     * The id and amount of this entry, as the backend lists them.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("amount")
    private double amount;
    /**
     * The method name as a string, read from "payment_method".
     */
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("net_banking_methods")
    private NetBankingMethods netBankingMethods;
    @SerializedName("payment_source")
    private PaymentSource paymentSource;
    @SerializedName("payment_details")
    private PaymentDetails paymentDetails;

    public long getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public NetBankingMethods getNetBankingMethods() {
        return netBankingMethods;
    }

    public PaymentSource getPaymentSource() {
        return paymentSource;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    /**
     * Wraps the "methods" array under "net_banking_methods".
     */
    public static class NetBankingMethods {
        @SerializedName("methods")
        private List<PaymentMethodMethod> netBankingMethods;

        public List<PaymentMethodMethod> getNetBankingMethods() {
            return netBankingMethods;
        }
    }

    /**
     * Wraps the "data" object under "payment_source".
     */
    public static class PaymentSource {
        @SerializedName("data")
        private PaymentData paymentData;

        public PaymentData getPaymentData() {
            return paymentData;
        }
    }

    /**
     * Holds the "code" string of payment_source.data.
     */
    public static class PaymentData {
        @SerializedName("code")
        private String code;

        public String getCode() {
            return code;
        }
    }

    /**
     * Holds the "id" of "payment_details", as a string rather than a long.
     */
    public static class PaymentDetails {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
