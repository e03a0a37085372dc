/*
 * HB wallet whose door check looks only at the minimum-balance flag, ignoring the registered and
 * authenticated flags that BasicWallet checks first.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.repository.Result;

public class HBWallet extends BasicWallet {
    protected HBWallet(Payment.BalanceDetails details) {
        super(details);
    }

    @Override
    public void canOpenDoor(double baseAmount, Result<Boolean> result) {
        // Succeeds when the minimum balance is available and otherwise fails with LowBalance, so
        // it never reports UnRegisteredType or Authentication.
        if (model().isMinimumBalanceAvailable()) {
            result.success(true);
        } else if (!model().isMinimumBalanceAvailable()) {
            result.failed(new CheckoutException.LowBalance());
        } else result.failed(new CheckoutException());
    }
}
