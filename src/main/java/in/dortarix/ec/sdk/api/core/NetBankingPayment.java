/*
 * Builds a net-banking payment. The constructor tags the payment type, setBank stores the bank
 * code under payment_method, and validate requires that key besides the basic ones. The overrides
 * narrow return types for chaining; setMerchantId is not overridden, so it returns
 * AbstractPayment.
 */
package in.dortarix.ec.sdk.api.core;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import in.dortarix.ec.sdk.api.PaymentInstrument;
import in.dortarix.ec.sdk.exceptions.DortarixMissingFieldException;

public class NetBankingPayment extends AbstractPayment {
    private static final String[] requiredKeys = {"payment_method"};

    public NetBankingPayment() {
        super();
        this.apiRequestFields.put("payment_method_type", PaymentInstrument.NB.getPaymentInstrument());
    }

    /**
     * @param bank_code The bank being used for the payment
     */
    public NetBankingPayment setBank(@NonNull String bank_code) {
        // validate looks for this key, so without this call validation reports payment_method as
        // missing.
        this.apiRequestFields.put("payment_method", bank_code);
        return this;
    }

    public void validate() throws DortarixMissingFieldException {
        super.validate(requiredKeys);
    }

    public NetBankingPayment setAuthMethod(@AuthMethod @NonNull String authMethod) {
        super.setAuthMethod(authMethod);
        return this;
    }

    public NetBankingPayment setEndUrlRegexes(@NonNull @Size(min = 1) String[] endUrls) {
        super.setEndUrlRegexes(endUrls);
        return this;
    }

    public NetBankingPayment setOrderId(@NonNull String orderId) {
        super.setOrderId(orderId);
        return this;
    }

    public NetBankingPayment setRedirect(boolean option) {
        super.setRedirect(option);
        return this;
    }

    public NetBankingPayment useJsonFormat(boolean option) {
        super.useJsonFormat(option);
        return this;
    }
}
