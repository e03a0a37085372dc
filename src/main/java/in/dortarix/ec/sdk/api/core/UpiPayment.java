/*
 * Builds a UPI collect request. The constructor fixes the payment type, the method and the
 * transaction type to UPI values, and validate requires the virtual payment address besides the
 * basic keys.
 */
package in.dortarix.ec.sdk.api.core;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import in.dortarix.ec.sdk.exceptions.DortarixInvalidFieldException;

/**
 * UPI Payment
 */
public class UpiPayment extends AbstractPayment {
    private String[] requiredKeys = {"upi_vpa"};

    public UpiPayment() {
        // The implicit super() has already run, so the environment check and the defaults apply
        // before these fields are added.
        this.apiRequestFields.put("payment_method_type", "UPI");
        this.apiRequestFields.put("payment_method", "UPI");
        this.apiRequestFields.put("txn_type", "UPI_COLLECT");
    }

    /**
     * @param vpa Virtual Payment Address
     */
    public UpiPayment setVpa(@NonNull String vpa) {
        this.apiRequestFields.put("upi_vpa", vpa);
        return this;
    }

    public void validate() throws DortarixInvalidFieldException {
        super.validate(requiredKeys);
    }

    public UpiPayment setEndUrlRegexes(@NonNull @Size(min = 1) String[] endUrls) {
        super.setEndUrlRegexes(endUrls);
        return this;
    }

    public UpiPayment setMerchantId(@NonNull String merchantId) {
        super.setMerchantId(merchantId);
        return this;
    }

    public UpiPayment setOrderId(@NonNull String orderId) {
        super.setOrderId(orderId);
        return this;
    }
}
