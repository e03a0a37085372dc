package com.torsalix.bbinstant.ui.payments.list.entity;

import com.torsalix.bbinstant.core.payments.newiml.Payment;

public interface PaymentItem {

    /**
     * {@link Wallet} extends {@link PaymentItem} to add a specific type tag.
     */
    interface Wallet extends PaymentItem {

        /**
         * Lets list code tell wallet rows apart by payment type.
         */
        Payment.Type type();
    }
}
