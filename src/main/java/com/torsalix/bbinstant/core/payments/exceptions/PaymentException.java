package com.torsalix.bbinstant.core.payments.exceptions;

/**
 * Base of the checkout and wallet sync errors.
 */
public class PaymentException extends Exception {

    public PaymentException() {
        super();
    }
}
