/*
 * Checkout failures modeled as empty subclasses of CheckoutException that carry no message or
 * data, so callers can tell them apart only by type, for example with separate catch blocks or
 * instanceof checks.
 */
package com.torsalix.bbinstant.core.payments.exceptions;

public class CheckoutException extends PaymentException {
    public static class TransactionCancelled extends CheckoutException {}
    public static class UnSupportedPaymentType extends CheckoutException {}
    public static class UnknownPaymentType extends CheckoutException {}
    public static class DisabledWallet extends CheckoutException {}
    public static class LowBalance extends CheckoutException {}
    public static class Authentication extends CheckoutException {}
    public static class UnRegisteredType extends CheckoutException {}
}
