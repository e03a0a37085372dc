/*
 * Builds a payment from a saved card. The constructor tags the saved-card type, the setters store
 * the token, security code and auth type, and validate requires only card_token besides the basic
 * keys. The overrides of inherited setters narrow the return type so chains stay on
 * SavedCardPayment; setMerchantId is not among them.
 */
package in.dortarix.ec.sdk.api.core;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import in.dortarix.ec.sdk.api.PaymentInstrument;
import in.dortarix.ec.sdk.exceptions.DortarixMissingFieldException;

public class SavedCardPayment extends AbstractPayment {
    private String[] requiredKeys = {"card_token"};

    public SavedCardPayment() {
        super();
        this.apiRequestFields.put("payment_method_type", PaymentInstrument.SAVED_CARD.getPaymentInstrument());
    }

    /**
     * @param authType The authorization method
     */
    public SavedCardPayment setAuthType(@NonNull String authType) {
        this.apiRequestFields.put("auth_type", authType);
        return this;
    }

    /**
     * @param cvv CVV of the card being used
     */
    public SavedCardPayment setCardSecurityCode(@NonNull @Size(min = 3, max = 4) String cvv) {
        // Stored as given; validate does not require it, so a request without a security code
        // still passes validation.
        this.apiRequestFields.put("card_security_code", cvv);
        return this;
    }

    /**
     * @param cardToken Token of the saved card being used
     */
    public SavedCardPayment setCardToken(@NonNull @Size(max = 40) String cardToken) {
        // The only key this type adds to the required list.
        this.apiRequestFields.put("card_token", cardToken);
        return this;
    }

    public void validate() throws DortarixMissingFieldException {
        super.validate(requiredKeys);
    }

    public SavedCardPayment setAuthMethod(@AuthMethod @NonNull String authMethod) {
        super.setAuthMethod(authMethod);
        return this;
    }

    public SavedCardPayment setEndUrlRegexes(@NonNull @Size(min = 1) String[] endUrls) {
        super.setEndUrlRegexes(endUrls);
        return this;
    }

    public SavedCardPayment setOrderId(@NonNull String orderId) {
        super.setOrderId(orderId);
        return this;
    }

    public SavedCardPayment setRedirect(boolean option) {
        super.setRedirect(option);
        return this;
    }

    public SavedCardPayment useJsonFormat(boolean option) {
        super.useJsonFormat(option);
        return this;
    }
}
