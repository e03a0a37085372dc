/*
 * Maps the same top-level JSON keys as AvailableTypes, but reads each balance_details entry into
 * the richer BalanceDetails, which adds balance, minbalance, minBalanceAvailable and authenticated
 * to type, registered and ecr. One response body can therefore be parsed into either class, with
 * AvailableTypes dropping the extra per-entry keys. The strings in @SerializedName, not the Java
 * names, define the contract, and @Keep keeps the classes intact through shrinking.
 */
package com.torsalix.bbinstant.core.payments.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class PaymentEntity {
    /**
     * Entries keep the order of the JSON array, and nothing here removes duplicates, so two
     * entries with the same type both stay in the list.
     */
    @SerializedName("balance_details")
    @Expose
    private List<BalanceDetails> balanceDetails;
    @SerializedName("defaultpayment")
    @Expose
    private String defaultPayment;
    /**
     * Amounts are doubles, so a value such as 0.1 is held as a binary approximation, and sums of
     * such values can differ from decimal totals in the last digit.
     */
    @SerializedName("amountDue")
    @Expose
    private double amountDue;
    @SerializedName("kwik24CreditAvailable")
    @Expose
    private double kwik24CreditAvailable;
    @SerializedName("walletEnable")
    @Expose
    private boolean walletEnable;

    public PaymentEntity(List<BalanceDetails> balanceDetails, String defaultPayment, double amountDue, double kwik24CreditAvailable, boolean walletEnable) {
        this.balanceDetails = balanceDetails;
        this.defaultPayment = defaultPayment;
        this.amountDue = amountDue;
        this.kwik24CreditAvailable = kwik24CreditAvailable;
        this.walletEnable = walletEnable;
    }

    public double getAmountDue() {
        return amountDue;
    }

    public List<BalanceDetails> getBalanceDetails() {
        return balanceDetails;
    }

    public String getDefaultPayment() {
        return defaultPayment;
    }

    public double getKwik24CreditAvailable() {
        return kwik24CreditAvailable;
    }

    /**
     * Same rule as AvailableTypes.isEmpty: a null list or a null default means empty, while an
     * empty list still counts as present.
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

    public void setBalanceDetails(List<BalanceDetails> balanceDetails) {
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
     * One entry of balance_details carrying both the amounts and the status flags for a single
     * payment type.
     */
    @Keep
    public static class BalanceDetails {

        @SerializedName("balance")
        @Expose
        private double balance;
        /**
         * The JSON key is the lowercase minbalance while the flag beside it is camel-case
         * minBalanceAvailable; each must match the server spelling exactly or Gson leaves the
         * field at its default.
         */
        @SerializedName("minbalance")
        @Expose
        private double minbalance;
        @SerializedName("minBalanceAvailable")
        @Expose
        private boolean minBalanceAvailable;
        @SerializedName("authenticated")
        @Expose
        private boolean authenticated;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("registered")
        @Expose
        private boolean registered;
        @SerializedName("ecr")
        @Expose
        private boolean ecr;


        /**
         * Parameters follow the field declaration order, with type fifth after two doubles and two
         * booleans, so positional callers must keep that order.
         */
        public BalanceDetails(double balance, double minbalance, boolean minBalanceAvailable, boolean authenticated, String type, boolean registered, boolean ecr) {
            this.balance = balance;
            this.minbalance = minbalance;
            this.minBalanceAvailable = minBalanceAvailable;
            this.authenticated = authenticated;
            this.type = type;
            this.registered = registered;
            this.ecr = ecr;
        }

        public double getBalance() {
            return balance;
        }

        public double getMinbalance() {
            return minbalance;
        }

        public String getType() {
            return type;
        }

        public boolean isAuthenticated() {
            return authenticated;
        }

        public boolean isEcr() {
            return ecr;
        }

        public boolean isMinBalanceAvailable() {
            return minBalanceAvailable;
        }

        public boolean isRegistered() {
            return registered;
        }

        public void setAuthenticated(boolean authenticated) {
            this.authenticated = authenticated;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setEcr(boolean ecr) {
            this.ecr = ecr;
        }

        public void setMinBalanceAvailable(boolean minBalanceAvailable) {
            this.minBalanceAvailable = minBalanceAvailable;
        }

        public void setMinbalance(double minbalance) {
            this.minbalance = minbalance;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
