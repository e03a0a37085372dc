/*
 * Talks to the Kwik24 credit wallet API: adding money, reporting a transaction status for an
 * add-money order, enabling or disabling the wallet, and fetching wallet history. Default
 * selection and balance sync go to PaymentRepository with the KWIK24CREDIT type. Most calls follow
 * one pattern. Single.create defers the request until subscription, the Retrofit Disposable
 * becomes the emitter's cancellable, and the emit helpers skip signalling once the subscriber has
 * disposed.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.model.PaymentPayload;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class Kwik24Repository {

    private PaymentRepository repository;
    private Kwik24Service service;

    public Kwik24Repository() {
        this.repository = new PaymentRepository();
        this.service = Cloud.get().bbinstant().create(Kwik24Service.class);
    }

    /**
     * The amount is sent as a JSON string, so 250 goes out as "250".
     */
    private void subscribeAddMoney(int amount, SingleEmitter<PaymentPayload> emitter) throws Exception {
        JsonObject object = new JsonObject();
        object.addProperty("amount", Integer.toString(amount));
        Disposable disposable = service.addMoney("kwik24/v2/payment/kwik24credit/add", "Bearer " + AuthStore.get().getClientToken(), object)
                .subscribe(stringResponse -> emitAddMoneyPayload(emitter, stringResponse), throwable -> emitAddMoneyFailure(emitter, throwable));
        emitter.setCancellable(disposable::dispose);
    }

    private static void emitAddMoneyFailure(SingleEmitter<PaymentPayload> emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    /**
     * Success depends only on whether the body parses into a payload, not on the HTTP status. A
     * null result from PaymentPayload.from is reported as a bare Exception.
     */
    private static void emitAddMoneyPayload(SingleEmitter<PaymentPayload> emitter, Response<String> stringResponse) throws Exception {
        PaymentPayload payload = PaymentPayload.from(stringResponse.body());
        if (payload != null) {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(payload);
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new Exception());
            }
        }
    }

    /**
     * A null txnid becomes an empty string, so order_id is "" and the path ends in add/. The path
     * uses the trimmed id while order_id keeps it as given; for example, " T1 " gives the path
     * .../add/T1 but order_id " T1 ".
     */
    private void subscribeTranxStatus(String txnid, String status, SingleEmitter<Boolean> emitter) throws Exception {
        if (txnid == null) {
            txnid = "";
        }
        JsonObject object = new JsonObject();
        object.addProperty("order_id", txnid);
        object.addProperty("status", status);
        Disposable disposable = service.sendAmtTranxStatus("kwik24/v2/payment/kwik24credit/add/" + txnid.trim(), "Bearer " + AuthStore.get().getClientToken(), object)
                .subscribe(stringResponse -> emitTranxStatus(emitter, stringResponse), throwable -> emitTranxFailure(emitter, throwable));
        emitter.setCancellable(disposable::dispose);
    }

    private static void emitTranxFailure(SingleEmitter<Boolean> emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    private static void emitTranxStatus(SingleEmitter<Boolean> emitter, Response<String> stringResponse) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(stringResponse.isSuccessful());
        }
    }

    /**
     * Always fails at once with "Can't unlink wallet", unlike LazyPay, which unlinks through
     * PaymentRepository.
     */
    public void unlink(Result<Boolean> result) {
        result.failed(new Exception("Can't unlink wallet"));
    }

    /**
     * Returns the Retrofit Single directly, so the token is read when this method is called rather
     * than at subscription, and the caller gets the raw Response.
     */
    public Single<Response<String>> getWalletHistory() {
        return service.getWalletHistory(
                "kwik24/v2/payment/wallethistory", "Bearer " + AuthStore.get().getClientToken());
    }

    /**
     * The flag becomes a query parameter on the KWIK24CREDIT path, for example ?enable=true or
     * ?enable=false.
     */
    private void subscribeEnable(boolean status, SingleEmitter<Boolean> emitter) throws Exception {
        Disposable disposable = service.enableWallet(
                "kwik24/v2/payment/" + Payment.Type.KWIK24CREDIT.value() + "?enable=" + status, "Bearer " + AuthStore.get().getClientToken())
                .subscribe(stringResponse -> emitEnableStatus(emitter, stringResponse), throwable -> emitEnableFailure(emitter, throwable));
        emitter.setCancellable(disposable::dispose);
    }

    private static void emitEnableFailure(SingleEmitter<Boolean> emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }

    private static void emitEnableStatus(SingleEmitter<Boolean> emitter, Response<String> stringResponse) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(stringResponse.isSuccessful());
        }
    }

    public Single<PaymentPayload> addMoney(int amount) {
        return Single.create(emitter -> subscribeAddMoney(amount, emitter));
    }

    public Single<Boolean> sendAmtTranxStatus(String txnid, String status) {
        return Single.create(emitter -> subscribeTranxStatus(txnid, status, emitter));
    }

    public void link() {
    }

    public Single<Boolean> setDefault() {
        return repository.setDefaultPayment(Payment.Type.KWIK24CREDIT);
    }

    public Single<PaymentEntity> syncBalance() {
        return repository.syncBalance(Payment.Type.KWIK24CREDIT);
    }

    public Single<Boolean> enableWallet(boolean status) {
        return Single.create(emitter -> subscribeEnable(status, emitter));
    }
}
