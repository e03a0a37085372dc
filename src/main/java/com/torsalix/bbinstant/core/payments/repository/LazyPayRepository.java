/*
 * Wraps the LazyPay endpoints: an eligibility check, an OTP request, and OTP verification against
 * the activate path. Unlink, default selection and balance sync go to PaymentRepository with the
 * LAZYPAY type. Each Single.create defers its request to subscription and ties the Retrofit
 * Disposable to the emitter, so disposing cancels the request. Every eligibility failure becomes
 * SyncError(LAZYPAY), while the OTP calls pass the original error on.
 */
package com.torsalix.bbinstant.core.payments.repository;

import android.util.Pair;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.exceptions.SyncError;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class LazyPayRepository {

    private PaymentRepository repository;
    private LazyPayService service;

    public LazyPayRepository() {
        this.repository = new PaymentRepository();
        this.service = Cloud.get().bbinstant().create(LazyPayService.class);
    }

    private void fetchEligibility(SingleEmitter<Pair<Payment.Type, Boolean>> emitter) throws Exception {
        Disposable disposable = service.isEligible(
                "kwik24/v2/payment/eligibility",
                "Bearer " + AuthStore.get().getClientToken())
                .subscribe(response -> emitEligibility(emitter, response), throwable -> emitEligibilityFailure(emitter, throwable));
        emitter.setCancellable(disposable::dispose);
    }

    /**
     * The original throwable is replaced, so subscribers learn only that LAZYPAY failed to sync.
     */
    private static void emitEligibilityFailure(SingleEmitter<Pair<Payment.Type, Boolean>> emitter, Throwable throwable) throws Exception {
        emitter.onError(new SyncError(Payment.Type.LAZYPAY));
    }

    /**
     * There are three outcomes. A 2xx body with an isEligible field emits (LAZYPAY, that boolean).
     * A 2xx body without the field fails with SyncError, and so does a non-2xx response. A body of
     * {"isEligible":false} succeeds with false rather than failing.
     */
    private static void emitEligibility(SingleEmitter<Pair<Payment.Type, Boolean>> emitter, Response<String> response) throws Exception {
        if (response.isSuccessful()) {
            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(response.body()).getAsJsonObject();
            if (object.has("isEligible")) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(new Pair<>(Payment.Type.LAZYPAY, object.get("isEligible").getAsBoolean()));
                }
            } else {
                emitter.onError(new SyncError(Payment.Type.LAZYPAY));
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new SyncError(Payment.Type.LAZYPAY));
        }
    }

    /**
     * The emitted Boolean reflects only a 2xx status; the response body is not read.
     */
    private void subscribeVerifyOtp(String otp, SingleEmitter<Boolean> emitter) throws Exception {
        Disposable disposable = service.verifyOtp(
                "kwik24/v2/payment/lazypay/activate?otp=" + otp,
                "Bearer " + AuthStore.get().getClientToken())
                .subscribe(response -> emitVerifyStatus(emitter, response), throwable -> emitVerifyFailure(emitter, throwable));
        emitter.setCancellable(disposable::dispose);
    }

    private static void emitVerifyFailure(SingleEmitter<Boolean> emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    private static void emitVerifyStatus(SingleEmitter<Boolean> emitter, Response<String> response) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(response.isSuccessful());
        }
    }

    /**
     * The request body carries the logged-in user's client id from UserStore, read at subscription
     * time.
     */
    private void sendOtpRequest(SingleEmitter<Boolean> emitter) throws Exception {
        Disposable disposable = service.requestOtp(
                "kwik24/v2/payment/lazypay",
                "Bearer " + AuthStore.get().getClientToken(),
                getUserObject(UserStore.get().getUser().getUser().getClientId()))
                .subscribe(response -> emitRequestResult(emitter, response), throwable -> emitRequestFailure(emitter, throwable));
        emitter.setCancellable(disposable::dispose);
    }

    private static void emitRequestFailure(SingleEmitter<Boolean> emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    /**
     * Unlike the other calls, this one reads the body. Only the text SUCCESS, in any letter case,
     * yields true. Any other body yields false rather than an error, including the null body a
     * non-2xx response has.
     */
    private static void emitRequestResult(SingleEmitter<Boolean> emitter, Response<String> response) throws Exception {
        if ("SUCCESS".equalsIgnoreCase(response.body())) {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(true);
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(false);
            }
        }
    }

    private JsonObject getUserObject(String clientID) {
        JsonObject object = new JsonObject();
        object.addProperty("clientID", clientID);
        return object;
    }

    public Single<Boolean> unlink() {
        return repository.unlink(Payment.Type.LAZYPAY);
    }

    public Single<Boolean> setDefault() {
        return repository.setDefaultPayment(Payment.Type.LAZYPAY);
    }

    /**
     * Each subscription makes a new request; the result is not cached here.
     */
    public Single<Pair<Payment.Type, Boolean>> isEligible() {
        return Single.create(this::fetchEligibility);
    }

    public Single<Boolean> requestOTP(String mobile) {
        return Single.create(this::sendOtpRequest);
    }

    public Single<PaymentEntity> syncBalance() {
        return repository.syncBalance(Payment.Type.LAZYPAY);
    }

    public Single<Boolean> verifyOTP(String otp) {
        return Single.create(emitter -> subscribeVerifyOtp(otp, emitter));
    }
}
