/*
 * Offer categories; value gives the type query text for activation and recharge offers.
 */
package com.torsalix.bbinstant.core.offers;

public enum  Type {
    ACTIVATION,
    RECHARGE,
    PAYMENT;

    public String value() {
        switch (this) {
            case ACTIVATION:
                return "activation_offer";
            case RECHARGE:
                return "recharge_offer";
            case PAYMENT:
            // Falls through, so PAYMENT and any other constant return null.
            default:
                return null;
        }
    }
}
