/*
 * The app's own credit wallet, built from top-level PaymentEntity fields instead of a
 * balance-details entry. Besides the balance it keeps an enabled flag and an amount due, which
 * PaymentManager.updatePayments refreshes. canOpenDoor refuses while the wallet is disabled and
 * otherwise defers to BasicWallet. enable() sends the request through Kwik24Repository and changes
 * the local flag only when the server answers true. addMoney and acknowledgeTransaction delegate
 * to the same repository, while link and unlink only log.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import android.util.Log;

import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.model.PaymentPayload;
import com.torsalix.bbinstant.core.payments.repository.Kwik24Repository;
import com.torsalix.bbinstant.core.payments.repository.Result;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class Kwik24Credit extends BasicWallet {

    private Kwik24Repository kwik24Repository;
    /**
     * Set from the entity in make() and updatePayments, and after a true reply to enable().
     */
    private boolean isEnabled;
    private double amountDue;

    protected Kwik24Credit(Payment.BalanceDetails details) {
        super(details);
        kwik24Repository = new Kwik24Repository();
    }

    /**
     * The repository reports whether the request succeeded; only then does the requested state hold.
     */
    private void onEnabled(SingleEmitter<Boolean> emitter, boolean enabled, Boolean it) throws Exception {
        if (it) this.isEnabled = enabled;
        if (!emitter.isDisposed()) {
            // The server's answer is passed on either way, so a false reply reaches the subscriber
            // as a success value, not as an error.
            emitter.onSuccess(it);
        }
    }

    private static void onEnableError(SingleEmitter<Boolean> emitter, Throwable it) throws Exception {
        if (!emitter.isDisposed())
            emitter.onError(it);
    }

    private void subscribeEnable(boolean enabled, SingleEmitter<Boolean> emitter) throws Exception {
        // Disposing the outer Single created in enable() disposes this repository subscription.
        emitter.setCancellable(kwik24Repository.enableWallet(enabled)
                .subscribe(
                        it -> onEnabled(emitter, enabled, it),
                        it -> onEnableError(emitter, it)
                )::dispose);
    }

    public static Kwik24Credit make(PaymentEntity paymentEntity) {
        // The balance comes from getKwik24CreditAvailable; the minimum is Integer.MAX_VALUE, the
        // minimum-balance flag is false, authenticated and registered are true, and ecr is false.
        // With these values BasicWallet.canOpenDoor fails with LowBalance until a balance-details
        // entry replaces the model.
        Kwik24Credit wallet = new Kwik24Credit(
                new BalanceDetails(Payment.Type.KWIK24CREDIT, paymentEntity.getKwik24CreditAvailable(), Integer.MAX_VALUE,
                        false, true, true, false)
        );
        wallet.setEnabled(paymentEntity.isWalletEnable());
        return wallet;
    }

    protected void setAmountDue(double amountDue) {
        this.amountDue = amountDue;
    }

    public Single<Boolean> acknowledgeTransaction(String amountString, String transactionMode) {
        return kwik24Repository.sendAmtTranxStatus(amountString, transactionMode);
    }

    public Single<PaymentPayload> addMoney(int amount) {
        return kwik24Repository.addMoney(amount);
    }

    public double amountDue() {
        return amountDue;
    }

    protected void updateBalance(double balance) {
        // Rebuilds the details with only the balance changed, since the details type has no
        // setters.
        setModel(new BalanceDetails(model().type(), balance, model().minimumBalance(),
                model().isMinimumBalanceAvailable(), model().isAuthenticated(),
                model().isRegistered(), model().isEcr()));
    }

    @Override
    public void canOpenDoor(double baseAmount, Result<Boolean> result) {
        // The disabled check comes first, so a disabled wallet reports DisabledWallet even when it
        // has enough balance.
        if (!isEnabled()) {
            result.failed(new CheckoutException.DisabledWallet());
            return;
        }
        super.canOpenDoor(baseAmount, result);
    }

    public Single<Boolean> enable(boolean enable) {
        return Single.create(it -> subscribeEnable(enable, it));
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Overrides BasicWallet.link so that no LinkPaymentActivity is started for this type.
     */
    @Override
    public void link() {
        Log.e("payments", "can't link wallet");
    }

    public void setEnabled(boolean enabled) {
        // Changes only the local flag; enable() is the path that changes it on the server.
        this.isEnabled = enabled;
    }

    @Override
    public Single<Boolean> unlink() {
        Log.e("payments", "can't unlink wallet");
        return null;
    }
}
