/*
 * LazyPay wallet whose eligibility comes from a LazyPayRepository check instead of the ecr flag,
 * and whose balance is hidden. Each emission of getEligibility stores the returned flag, so
 * isEligible stays false until the first response arrives.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import android.util.Pair;

import com.torsalix.bbinstant.core.payments.repository.LazyPayRepository;

import io.reactivex.Single;

public class LazyPayWallet extends BasicWallet implements Payment.Eligible {

    private LazyPayRepository lazyPayRepository;
    private boolean isEligible;

    protected LazyPayWallet(Payment.BalanceDetails details) {
        super(details);
        lazyPayRepository = new LazyPayRepository();
    }

    private Pair<Payment.Type, Boolean> onEligibility(Pair<Payment.Type, Boolean> it) {
        // This side effect runs inside map, so the stored flag updates only when something
        // subscribes to getEligibility.
        isEligible = it.second;
        return it;
    }

    @Override
    public Single<Pair<Payment.Type, Boolean>> getEligibility() {
        return lazyPayRepository.isEligible()
                .map(this::onEligibility);
    }

    @Override
    public boolean isBalanceVisible() {
        return false;
    }

    @Override
    public boolean isEligible() {
        return isEligible;
    }
}
