/*
 * Process-wide holder of one wallet per Payment.Type and of the current default type. It starts
 * with placeholder wallets. refresh and getBalanceOf then fetch server data and pass it through
 * updatePayments, which updates those same wallet objects in place and copies key values into
 * PaymentStore. canOpenDoor, link and unlink route to the wallet of the given or default type.
 * setDefaultPayment records the new default only after the server confirms it.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.entity.AvailableTypes;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.repository.PaymentRepository;
import com.torsalix.bbinstant.core.payments.repository.Result;
import com.torsalix.bbinstant.core.persistance.PaymentStore;
import com.torsalix.bbinstant.core.rx.RxUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentManager {

    /**
     * Created lazily by get(). The constructor is public, so other instances with their own maps
     * can exist.
     */
    private static PaymentManager instance;
    /**
     * Filled with one entry per Type at construction and never replaced, so getWallet finds a
     * wallet for any non-null type.
     */
    private Map<Payment.Type, Payment.Wallet> payments;

    /**
     * Becomes null when the server's default string is not a known type, and canOpenDoor then
     * fails with UnknownPaymentType.
     */
    private Payment.Type defaultPayment;
    private boolean isRefreshing;
    private PaymentRepository repository;

    public PaymentManager() {
        this.payments = new LinkedHashMap<>();
        this.repository = new PaymentRepository();
        initWithEmptyPayments();
    }


    private static void ignoreResult(Boolean it) throws Exception {
    }


    private Payment.Wallet getWalletAfterSync(Payment.Type type, PaymentEntity paymentEntity) throws Exception {
        return interceptor(type, paymentEntity);
    }

    private void setDefaultAndNotify(Payment.Type payment, SingleEmitter<Boolean> emitter) throws Exception {
        // payments.get returns a wallet here for any non-null type, because every type has an
        // entry.
        emitter.setCancellable(
                payments.get(payment).setDefault()
                        .subscribe(
                                it -> onDefaultSet(payment, emitter, it),
                                it -> emitError(emitter, it)
                        )::dispose
        );
    }

    private void onDefaultSet(Payment.Type payment, SingleEmitter<Boolean> emitter, Boolean it) throws Exception {
        // A false reply keeps the old default but is still emitted as success(false).
        if (it) this.defaultPayment = payment;
        if (!emitter.isDisposed())
            emitter.onSuccess(it);
    }

    private static void emitError(SingleEmitter<Boolean> emitter, Throwable it) throws Exception {
        if (!emitter.isDisposed())
            emitter.onError(it);
    }

    private void enableKwik24Credit(Kwik24Credit wallet) {
        // When the wallet is off but is the default, this fires enable(true) without waiting. The
        // result is ignored, errors are only printed, and isEnabled changes only once the reply
        // arrives.
        if (!wallet.isEnabled() && defaultPayment == wallet.model().type()) {
            wallet.enable(true).subscribe(
                    PaymentManager::ignoreResult,
                    Throwable::printStackTrace
            );
        }
    }

    public static PaymentManager get() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    private void initWithEmptyPayments() {
        for (Payment.Type type : Payment.Type.values()) {
            payments.put(type, BasicWallet.empty(type));
        }
        this.defaultPayment = Payment.Type.KWIK24CREDIT;
    }

    private PaymentEntity interceptor(PaymentEntity paymentEntity) {
        updatePayments(paymentEntity);
        return paymentEntity;
    }


    /**
     * Both interceptors run updatePayments before passing a value on; this one returns the
     * refreshed wallet object for the requested type.
     */
    private Payment.Wallet interceptor(Payment.Type type, PaymentEntity paymentEntity) {
        updatePayments(paymentEntity);
        return payments.get(type);
    }

    private void updatePayments(PaymentEntity paymentEntity) {
        // An empty entity leaves all wallets, the default type and PaymentStore untouched.
        if (paymentEntity.isEmpty()) {
            return;
        }
        defaultPayment = Payment.Type.from(paymentEntity.getDefaultPayment());

        // The cast holds because the KWIK24CREDIT entry is always the Kwik24Credit created by
        // BasicWallet.empty.
        Kwik24Credit kwik24Credit = getWallet(Payment.Type.KWIK24CREDIT);
        kwik24Credit.updateBalance(paymentEntity.getKwik24CreditAvailable());
        kwik24Credit.setEnabled(paymentEntity.isWalletEnable());
        kwik24Credit.setAmountDue(paymentEntity.getAmountDue());

        for (PaymentEntity.BalanceDetails balanceDetails : paymentEntity.getBalanceDetails()) {
            // An unknown type string maps to null, and payments.get(null) returns null, so such an
            // entry only updates the store.
            BasicWallet basicWallet = getWallet(Payment.Type.from(balanceDetails.getType()));
            if (basicWallet != null) basicWallet.setModel(BalanceDetails.from(balanceDetails));

            // Called once per entry, so with several entries the store receives each minimum in
            // turn, truncated to int (for example, 99.9 becomes 99).
            PaymentStore.get().minBalanceToMakeTransaction((int) balanceDetails.getMinbalance());
        }


        // Runs after the loop, so the check uses the new default and the entity's enabled flag.
        enableKwik24Credit(kwik24Credit);

        if (defaultPayment != null) {
            PaymentStore.get().lastMinBalanceAvailable(getWallet(defaultPayment).model().isMinimumBalanceAvailable());
            PaymentStore.get().lastDefaultPayment(defaultPayment.value());
        }
        // Writes the flag as it stands now, which does not yet reflect an enable(true) request
        // still in flight.
        PaymentStore.get().isWalletEnabled(kwik24Credit.isEnabled());
        // The balance is truncated to int, for example 249.75 becomes 249.
        PaymentStore.get().lastKwik24Balance((int) kwik24Credit.model().balance());
    }


    public Single<AvailableTypes> availablePayments() {
        return repository.availableTypes();
    }

    public Single<AvailableTypes> availablePayments(String instantOrderId) {
        return repository.availableTypes(instantOrderId);
    }

    public void canOpenDoor(double baseAmount, Result<Boolean> result) {
        // Applies the default type's own rules; for example, HBWallet ignores registration.
        if (payments.containsKey(defaultPayment)) {
            payments.get(defaultPayment).canOpenDoor(baseAmount, result);
        } else {
            result.failed(new CheckoutException.UnknownPaymentType());
        }
    }

    public Single<Payment.Wallet> getBalanceOf(Payment.Type type) {
        // updatePayments runs only inside map, so nothing changes until the Single is subscribed.
        return repository.syncBalance(type).map(it -> getWalletAfterSync(type, it));
    }

    public Payment.Type getDefaultPayment() {
        return defaultPayment;
    }

    /**
     * Unchecked cast: asking for the wrong subclass throws ClassCastException where the caller
     * assigns the result.
     */
    public <T extends Payment.Wallet> T getWallet(Payment.Type type) {
        return (T) payments.get(type);
    }

    public void link(Payment.Type payment) {
        if (payments.containsKey(payment)) {
            payments.get(payment).link();
        }
    }

    public Single<PaymentEntity> refresh(String instantOrderId) {
        return repository.syncBalanceDetails(instantOrderId).map(this::interceptor);
    }

    public void refreshSilent(String instantOrderId) {
        // Applies the RxUtils schedulers and discards the result; errors are only printed, and the
        // wallets still update through refresh's map.
        refresh(instantOrderId).compose(RxUtils.applySingleSchedulers()).subscribe(
                it -> {
                },
                Throwable::printStackTrace
        );
    }

    public Single<Boolean> setDefaultPayment(Payment.Type payment) {
        return Single.create(it -> setDefaultAndNotify(payment, it));
    }


    public void unlink(Payment.Type payment) {
        if (payments.containsKey(payment)) {
            payments.get(payment).unlink();
        }
    }
}
