/*
 * Mirrors a JSON payment summary for Gson: a list of Type entries under balance_details, the
 * default payment, an amount due, a credit figure and a wallet flag. Each JSON key is bound by
 * @SerializedName, so renaming a Java field leaves the wire format alone while editing an
 * annotation value changes it. Type keeps only the type string and the registered and ecr flags,
 * and isEmpty is the one method that looks at more than one field.
 */
package com.torsalix.bbinstant.core.payments.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AvailableTypes {

    @SerializedName("balance_details")
    @Expose
    private List<Type> balanceDetails;
    @SerializedName("defaultpayment")
    @Expose
    private String defaultPayment;
    @SerializedName("amountDue")
    @Expose
    private double amountDue;
    @SerializedName("kwik24CreditAvailable")
    @Expose
    private double kwik24CreditAvailable;
    @SerializedName("walletEnable")
    @Expose
    private boolean walletEnable;

    public AvailableTypes(List<Type> balanceDetails, String defaultPayment, double amountDue, double kwik24CreditAvailable, boolean walletEnable) {
        this.balanceDetails = balanceDetails;
        this.defaultPayment = defaultPayment;
        this.amountDue = amountDue;
        this.kwik24CreditAvailable = kwik24CreditAvailable;
        this.walletEnable = walletEnable;
    }

    public double getAmountDue() {
        return amountDue;
    }

    public List<Type> getBalanceDetails() {
        return balanceDetails;
    }

    public String getDefaultPayment() {
        return defaultPayment;
    }

    public double getKwik24CreditAvailable() {
        return kwik24CreditAvailable;
    }

    /**
     * True when either the list or the default is null, as when Gson finds the key missing; an
     * empty list with a non-null default counts as not empty. The primitive fields cannot be null,
     * so they are not checked.
     */
    public boolean isEmpty() {
        return getBalanceDetails() == null || getDefaultPayment() == null;
    }

    public boolean isWalletEnable() {
        return walletEnable;
    }

    public void setAmountDue(double amountDue) {
        this.amountDue = amountDue;
    }

    public void setBalanceDetails(List<Type> balanceDetails) {
        this.balanceDetails = balanceDetails;
    }

    public void setDefaultPayment(String defaultPayment) {
        this.defaultPayment = defaultPayment;
    }

    public void setKwik24CreditAvailable(double kwik24CreditAvailable) {
        this.kwik24CreditAvailable = kwik24CreditAvailable;
    }

    public void setWalletEnable(boolean walletEnable) {
        this.walletEnable = walletEnable;
    }

    /**
     * A narrow view of one balance_details entry: Gson ignores keys with no matching field, so
     * balance and the other extra keys that PaymentEntity.BalanceDetails reads are dropped here.
     */
    @Keep
    public static class Type {
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("registered")
        @Expose
        private boolean registered;
        @SerializedName("ecr")
        @Expose
        private boolean ecr;

        public Type(String type, boolean registered, boolean ecr) {
            this.type = type;
            this.registered = registered;
            this.ecr = ecr;
        }

        public String getType() {
            return type;
        }

        public boolean isEcr() {
            return ecr;
        }

        public boolean isRegistered() {
            return registered;
        }

        public void setEcr(boolean ecr) {
            this.ecr = ecr;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


}
