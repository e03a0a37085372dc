/*
 * Stand-in for the checkout SDK's payment instruments (in.dortarix.ec.sdk, not served): the value a
 * payment request sends as payment_method_type.
 */
package in.dortarix.ec.sdk.api;

public enum PaymentInstrument {
    CARD, NB, SAVED_CARD, WALLET;

    public String getPaymentInstrument() {
        return name();
    }
}
