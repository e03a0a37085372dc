/*
 * Value holder for one payment type's balance state: the balance, the minimum balance and four
 * flags (minimum balance available, authenticated, registered, ecr). Instances come from a server
 * PaymentEntity.BalanceDetails through from(), or from empty() as a placeholder. Wallets read them
 * only through the Payment.BalanceDetails getters, and they swap in a new instance when data
 * changes instead of editing fields.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;

public class BalanceDetails implements Payment.BalanceDetails {
    protected final Payment.Type type;
    protected double balance;
    protected double minimumBalance;
    protected boolean minimumBalanceAvailable;
    protected boolean authenticated;
    protected boolean registered;
    protected boolean ecr;

    protected BalanceDetails(Payment.Type type, double balance, double minimumBalance, boolean minimumBalanceAvailable, boolean authenticated, boolean registered, boolean ecr) {
        this.type = type;
        this.balance = balance;
        this.minimumBalance = minimumBalance;
        this.minimumBalanceAvailable = minimumBalanceAvailable;
        this.authenticated = authenticated;
        this.registered = registered;
        this.ecr = ecr;
    }

    /**
     * Placeholder with balance Integer.MIN_VALUE (-2147483648.0), minimum Integer.MAX_VALUE and
     * every flag false, so BasicWallet.canOpenDoor on it fails with UnRegisteredType.
     */
    public static BalanceDetails empty(Payment.Type type) {
        return new BalanceDetails(type, Integer.MIN_VALUE, Integer.MAX_VALUE, false, false, false, false);
    }

    /**
     * The type string is resolved with Payment.Type.from, so an unknown string gives a null type.
     * The entity's getters use other spellings (getMinbalance, isMinBalanceAvailable) for the same
     * values.
     */
    public static BalanceDetails from(PaymentEntity.BalanceDetails balanceDetails) {
        return new BalanceDetails(Payment.Type.from(balanceDetails.getType()),
                balanceDetails.getBalance(), balanceDetails.getMinbalance(), balanceDetails.isMinBalanceAvailable(),
                balanceDetails.isAuthenticated(), balanceDetails.isRegistered(), balanceDetails.isEcr());
    }

    @Override
    public double balance() {
        return balance;
    }

    @Override
    public String displayName() {
        return type.displayName();
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public boolean isEcr() {
        return ecr;
    }

    @Override
    public boolean isMinimumBalanceAvailable() {
        return minimumBalanceAvailable;
    }

    @Override
    public boolean isRegistered() {
        return registered;
    }

    @Override
    public double minimumBalance() {
        return minimumBalance;
    }

    @Override
    public Payment.Type type() {
        return type;
    }
}
