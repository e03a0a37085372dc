/*
 * Shared payment calls used by the wallet repositories: listing available payment types, syncing
 * balances, setting a default wallet and unlinking one, each addressed by a Payment.Type value or
 * a lid query parameter. setDefaultPayment and unlink go through Single.create, with an
 * emitter-owned Disposable and a 2xx-to-Boolean mapping. availableTypes and the balance calls
 * return the Retrofit Single as it is. Balance requests attach the stored Simpl fingerprint, so
 * they carry whatever SimplWallet last saved.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.payments.entity.AvailableTypes;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class PaymentRepository {

    private PaymentService service;

    public PaymentRepository() {
        this.service = Cloud.get().bbinstant().create(PaymentService.class);
    }

    /**
     * Builds kwik24/v2/payment/<type value>/default; the Boolean is true only for a 2xx reply.
     */
    private void subscribeSetDefault(Payment.Type type, SingleEmitter<Boolean> emitter) throws Exception {
        Disposable disposable = service.setDefaultPayment("kwik24/v2/payment/" + type.value() + "/default", "Bearer " + AuthStore.get().getClientToken())
                .subscribe(response -> emitSetDefaultStatus(emitter, response), throwable -> emitSetDefaultFailure(emitter, throwable));
        emitter.setCancellable(disposable::dispose);
    }

    private static void emitSetDefaultFailure(SingleEmitter<Boolean> emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    private static void emitSetDefaultStatus(SingleEmitter<Boolean> emitter, Response<String> response) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(response.isSuccessful());
        }
    }

    /**
     * Sends a DELETE to kwik24/v2/payment/<type value>, and the emitted Boolean is the 2xx check.
     */
    private void subscribeUnlink(Payment.Type type, SingleEmitter<Boolean> emitter) throws Exception {
        Disposable disposable = service.unlink(
                "kwik24/v2/payment/" + type.value(),
                "Bearer " + AuthStore.get().getClientToken())
                .subscribe(response -> emitUnlinkStatus(emitter, response), throwable -> emitUnlinkFailure(emitter, throwable));
        emitter.setCancellable(disposable::dispose);
    }

    private static void emitUnlinkFailure(SingleEmitter<Boolean> emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    private static void emitUnlinkStatus(SingleEmitter<Boolean> emitter, Response<String> response) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(response.isSuccessful());
        }
    }

    public Single<AvailableTypes> availableTypes() {
        return service.availableTypes(
                "kwik24/v2/payment",
                "Bearer " + AuthStore.get().getClientToken());
    }

    /**
     * Adds lid as a query parameter, appended exactly as given, so a null lid is sent as lid=null.
     */
    public Single<AvailableTypes> availableTypes(String lid) {
        return service.availableTypes("kwik24/v2/payment?lid=" + lid,
                "Bearer " + AuthStore.get().getClientToken());
    }

    /**
     * The token and fingerprint are read when this method is called, not when the Single is
     * subscribed, so a fingerprint saved later is seen only by a later call.
     */
    public Single<PaymentEntity> syncBalance(Payment.Type type) {
        return service.syncBalanceType(
                "kwik24/v2/payment/balance?paymenttype=" + type.value(),
                "Bearer " + AuthStore.get().getClientToken(),
                PreferenceStore.get().getDefaults("SIMPL_FINGER_PRINT"));
    }

    public Single<PaymentEntity> syncBalanceDetails(String lid) {
        return service.syncBalanceDetails("kwik24/v2/payment/balance?lid=" + lid,
                "Bearer " + AuthStore.get().getClientToken(),
                PreferenceStore.get().getDefaults("SIMPL_FINGER_PRINT"));
    }

    public Single<Boolean> unlink(Payment.Type type) {
        return Single.create(emitter -> subscribeUnlink(type, emitter));
    }

    public Single<Boolean> setDefaultPayment(Payment.Type type) {
        return Single.create(emitter -> subscribeSetDefault(type, emitter));
    }
}
