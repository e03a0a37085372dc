/*
 * Reuses the base error sheet with a title and description saying the KWIK24CREDIT wallet is
 * disabled and asking the user to enable it.
 */
package com.torsalix.bbinstant.ui.payments.errors;

import com.torsalix.bbinstant.core.payments.newiml.Payment;

public class WalletDisableSheet extends ErrorBottomSheet {

    @Override
    protected String getDescription() {
        return getTitle() + ". Please enable it to continue purchase";
    }

    @Override
    protected String getTitle() {
        return "Your payment method " + Payment.Type.KWIK24CREDIT.displayName() + " is disabled";
    }
}
