package com.torsalix.bbinstant.core.payments.newiml;

/** Tests only: the default credit wallet as if the payment service had answered paid (it answers unpaid). */
public final class PaidWallet {

    private PaidWallet() {
    }

    public static void set() {
        Kwik24Credit wallet = PaymentManager.get().getWallet(Payment.Type.KWIK24CREDIT);
        wallet.setEnabled(true);
        wallet.setModel(new BalanceDetails(Payment.Type.KWIK24CREDIT, 500, 0, true, true, true, false));
    }
}
