/*
 * Payment exception tied to one Payment.Type; getMessage builds its text on each call from that
 * type's displayName.
 */
package com.torsalix.bbinstant.core.payments.exceptions;

import com.torsalix.bbinstant.core.payments.newiml.Payment;

public class SyncError extends PaymentException {

    private final Payment.Type type;

    public SyncError(Payment.Type type) {
        this.type = type;
    }

    @Override
    public String getMessage() {
        return "Unable to Sync balance of " + type.displayName();
    }

    public Payment.Type type() {
        return type;
    }

}
