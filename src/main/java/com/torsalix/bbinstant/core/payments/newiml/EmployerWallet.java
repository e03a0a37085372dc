/*
 * Employer wallet that adds loading of the employer record and OTP request and verification.
 * getEmployer wraps EmployerRepository.getEmployersList in a Single and caches the loaded Employer
 * in mEmployer. The cache is cleared on error, and later calls return the cached record without a
 * request.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import com.torsalix.bbinstant.core.payments.entity.Employer;
import com.torsalix.bbinstant.core.payments.repository.EmployerRepository;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class EmployerWallet extends BasicWallet {

    /**
     * Hides BasicWallet.repository, but setDefault and unlink inherited from BasicWallet still go
     * through the base PaymentRepository.
     */
    private EmployerRepository repository = new EmployerRepository();
    private Employer mEmployer;

    protected EmployerWallet(Payment.BalanceDetails details) {
        super(details);
    }

    private void fetchEmployers(SingleEmitter<Employer> emitter) throws Exception {
        // Through setCancellable, disposing the returned Single also disposes the inner repository
        // subscription.
        emitter.setCancellable(
                repository.getEmployersList()
                        .subscribe(
                                it -> onEmployerLoaded(emitter, it),
                                it -> onEmployerError(emitter, it)
                        )::dispose
        );
    }

    private void onEmployerLoaded(SingleEmitter<Employer> emitter, Employer employer) throws Exception {
        // The cache is filled even when the subscriber has already disposed; only the emission is
        // skipped then.
        this.mEmployer = employer;
        if (!emitter.isDisposed())
            emitter.onSuccess(employer);
    }

    private void onEmployerError(SingleEmitter<Employer> emitter, Throwable throwable) throws Exception {
        this.mEmployer = null;
        if (!emitter.isDisposed())
            emitter.onError(throwable);
    }



    public Single<Employer> getEmployer() {
        // Cached employer is returned without fetching again
        if (mEmployer != null) return Single.just(mEmployer);
        // Two calls made before the first load finishes each start their own request, since
        // mEmployer is still null for both.
        return Single.create(this::fetchEmployers);

    }

    public Single<Boolean> requestOTP(String entityId, String flow) {
        return repository.requestOTP(entityId, flow);
    }

    public Single<Boolean> verifyOTP(String otp) {
        return repository.verifyOTP(otp);
    }
}
