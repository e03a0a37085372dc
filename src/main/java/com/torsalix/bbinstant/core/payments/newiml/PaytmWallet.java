/*
 * Paytm wallet that adds money top-up and transaction acknowledgement through PaytmRepository,
 * with all other behaviour inherited from BasicWallet.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.model.PaytmPayload;
import com.torsalix.bbinstant.core.payments.repository.PaytmRepository;

import io.reactivex.Single;

public class PaytmWallet extends BasicWallet {
    /**
     * Hides BasicWallet.repository, but the inherited setDefault and unlink still use the base
     * PaymentRepository.
     */
    private PaytmRepository repository;

    protected PaytmWallet(Payment.BalanceDetails details) {
        super(details);
        repository = new PaytmRepository();
    }

    public Single<Boolean> acknowledgeTransaction(String orderID, String transactionToken, String transactionStatus, String checksumHash) {
        return repository.acknowledgeTransaction(orderID, transactionToken, transactionStatus, checksumHash);
    }

    public Single<PaytmPayload> addMoney(int amount) {
        return repository.addMoney(amount);
    }
}
