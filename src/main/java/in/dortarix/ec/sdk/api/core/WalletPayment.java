/*
 * Builds a wallet payment. The constructor tags the wallet payment type, setWallet stores the
 * chosen wallet under payment_method, and validate requires that key besides the basic ones. The
 * overrides only narrow return types, so chained setters keep returning WalletPayment.
 */
package in.dortarix.ec.sdk.api.core;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import in.dortarix.ec.sdk.api.PaymentInstrument;
import in.dortarix.ec.sdk.exceptions.DortarixMissingFieldException;

public class WalletPayment extends AbstractPayment {
    private String[] requiredKeys = {"payment_method"};

    public WalletPayment() {
        super();
        this.apiRequestFields.put("payment_method_type", PaymentInstrument.WALLET.getPaymentInstrument());
    }

    /**
     * @param wallet Wallet being used for the payment
     */
    public WalletPayment setWallet(@NonNull String wallet) {
        // Uses the same payment_method key as net banking; validation reports it missing until
        // this is called.
        this.apiRequestFields.put("payment_method", wallet);
        return this;
    }

    /**
     * Missing keys are collected together, so an unset wallet and an unset order id are reported
     * in one exception.
     */
    public void validate() throws DortarixMissingFieldException {
        super.validate(requiredKeys);
    }

    public WalletPayment setAuthMethod(@AuthMethod @NonNull String authMethod) {
        super.setAuthMethod(authMethod);
        return this;
    }

    public WalletPayment setEndUrlRegexes(@NonNull @Size(min = 1) String[] endUrls) {
        super.setEndUrlRegexes(endUrls);
        return this;
    }

    public WalletPayment setMerchantId(@NonNull String merchantId) {
        super.setMerchantId(merchantId);
        return this;
    }

    public WalletPayment setOrderId(@NonNull String orderId) {
        super.setOrderId(orderId);
        return this;
    }

    public WalletPayment setRedirect(boolean option) {
        super.setRedirect(option);
        return this;
    }

    public WalletPayment useJsonFormat(boolean option) {
        super.useJsonFormat(option);
        return this;
    }
}
