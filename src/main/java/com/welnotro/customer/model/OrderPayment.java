/*
 * Describes one payment leg of an order, read and written by Gson: the wallet id, the amount, a
 * method code and a payment method id. The PaymentMethod constructor first passes the id and
 * amount to the two-argument constructor. It then works out the method code and method id from the
 * chosen payment option.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderPayment implements Serializable {
    @SerializedName("amount")
    double amount;
    @SerializedName("bin_id")
    String binId;
    /**
     * Both strings start empty, so the no-arg and two-argument constructors never leave them null.
     */
    @SerializedName("method")
    String paymentMethodType = "";
    @SerializedName("wallet_id")
    String paymentMethodId = "";
    @SerializedName("user_wallet_id")
    long walletId;

    public OrderPayment() {
    }

    public double getAmount() {
        return this.amount;
    }

    public String getBinId() {
        return this.binId;
    }

    public String getPaymentMethodId() {
        return this.paymentMethodId;
    }

    public String getPaymentMethodType() {
        return this.paymentMethodType;
    }

    public long getWalletId() {
        return this.walletId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBinId(String binId) {
        this.binId = binId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentMethodType(String paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    public void setWalletId(long walletId) {
        this.walletId = walletId;
    }

    public OrderPayment(long walletId, double amount) {
        this.walletId = walletId;
        this.amount = amount;
    }

    /**
     * Picks the method code in this order. For net banking ("NB") it is the method of the first
     * listed bank. When there is no payment source or no payment data, it is the raw method name.
     * Otherwise it is the payment data's code. For example, "NB" with a first bank method "B1"
     * gives paymentMethodType "B1".
     */
    public OrderPayment(PaymentMethod paymentMethod) {
        this(paymentMethod.getId(), paymentMethod.getAmount());
        String methodId = "";
        if (paymentMethod.getPaymentMethod().equalsIgnoreCase("NB")) {
            // Requires at least one net banking entry, because get(0) throws on an empty list.
            this.paymentMethodType = ((PaymentMethodMethod) paymentMethod.getNetBankingMethods().getNetBankingMethods().get(0)).getMethod();
        } else if (paymentMethod.getPaymentSource() == null || paymentMethod.getPaymentSource().getPaymentData() == null) {
            this.paymentMethodType = paymentMethod.getPaymentMethod();
        } else {
            this.paymentMethodType = paymentMethod.getPaymentSource().getPaymentData().getCode();
        }
        // Without payment details, the method id stays an empty string rather than null, matching
        // the field default.
        if (paymentMethod.getPaymentDetails() != null) {
            methodId = paymentMethod.getPaymentDetails().getId();
        }
        this.paymentMethodId = methodId;
    }
}
