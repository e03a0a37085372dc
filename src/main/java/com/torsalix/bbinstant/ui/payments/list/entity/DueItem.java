package com.torsalix.bbinstant.ui.payments.list.entity;

/**
 * The amount the user still owes, shown as its own row of the payment methods list.
 */
public class DueItem implements PaymentItem {

    private final double amount;

    public DueItem(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }
}
