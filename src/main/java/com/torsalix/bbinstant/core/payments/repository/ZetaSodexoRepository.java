/*
 * Wraps the Zeta Sodexo registration, OTP activation, debit and acknowledgement HTTP calls of
 * ZetaSodexoService as RxJava Singles, each sending AuthStore's client token as a Bearer header.
 * Balance sync, default selection and unlinking go to PaymentRepository with the ZETASODEXO type.
 * Debits use getDebitPayload to obtain a redirect value and ackTransaction to confirm a
 * transaction id. Disposing the Singles built with setCancellable also disposes their requests.
 */
package com.torsalix.bbinstant.core.payments.repository;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Single;

import retrofit2.Response;

public class ZetaSodexoRepository {

    private PaymentRepository repository;
    private ZetaSodexoService service;

    public ZetaSodexoRepository(){
        repository = new PaymentRepository();
        service = Cloud.get().bbinstant().create(ZetaSodexoService.class);
    }

    public Single<JsonObject> getPayloadForRegistration(String mobileNo){
        return Single.create(singleEmitter -> {
            final JsonObject object = new JsonObject();
            object.addProperty("mobileNumber", mobileNo);
            // Posts {"mobileNumber": ...}, and the reply is a Response wrapper so the HTTP status
            // can be checked below.
            final Single<Response<String>> stringSingle = service.getPayloadForRegistration("kwik24/v2/payment/zetasodexo", "Bearer " + AuthStore.get().getClientToken(), object);
            // blockingGet waits for the request on the thread that subscribed, so the whole call
            // runs synchronously there. A transport error is thrown here, and Single.create turns
            // it into onError.
            final Response<String> response = stringSingle.blockingGet();
            if (response.isSuccessful()){
                // The body must parse as a JSON object; parse failures are thrown out of create
                // and also arrive as onError.
                final JsonObject resultObject = new JsonParser().parse(response.body()).getAsJsonObject();
                if (!singleEmitter.isDisposed()){
                    singleEmitter.onSuccess(resultObject);
                }
            } else {
                if (!singleEmitter.isDisposed()){
                    // Non-2xx responses carry no detail, so a bare Exception is emitted.
                    singleEmitter.onError(new Exception());
                }
            }
        });
    }

    public void requestOtp(String mobileNumber, Result<String> stringResult){
    }

    /**
     * Calls the activate endpoint with the OTP in the query, e.g. 1234 gives activate?otp=1234;
     * only the Bearer token is sent besides it.
     */
    public Single<Boolean> verifyOtp(String otp){
        return Single.create(singleEmitter -> {
            singleEmitter.setCancellable(service.verifyOtp("kwik24/v2/payment/zetasodexo/activate?otp=" + otp,
                                                           "Bearer " + AuthStore.get().getClientToken())
                                                .subscribe(stringResponse ->{
                                                    if (!singleEmitter.isDisposed()){
                                                        // An HTTP error status emits false instead of
                                                        // failing; only transport errors reach onError.
                                                        singleEmitter.onSuccess(stringResponse.isSuccessful());
                                                    }
                                                }, throwable -> {
                                                    if (!singleEmitter.isDisposed()){
                                                        singleEmitter.onError(throwable);
                                                    }
                                                })::dispose);
        });
    }

    public Single<PaymentEntity> syncBalance(){
        return repository.syncBalance(Payment.Type.ZETASODEXO);
    }

    public Single<Boolean> setDefault(){
        return repository.setDefaultPayment(Payment.Type.ZETASODEXO);
    }

    public Single<Boolean> unlink(){
        return repository.unlink(Payment.Type.ZETASODEXO);
    }

    public Single<String> getDebitPayload(double amount){
        return Single.create(singleEmitter -> {
            final JsonObject object = new JsonObject();
            // The amount is sent as a JSON number, e.g. 49.5 becomes "amount":49.5, unlike the
            // string amount PaytmRepository sends.
            object.addProperty("amount", amount);
            singleEmitter.setCancellable(service.getDebitPayload("kwik24/v2/payment/zetasodexo/debit",
                                                        "Bearer " + AuthStore.get().getClientToken(),
                                                        object)
                                                        .subscribe(stringResponse -> {
                                                            if (stringResponse.isSuccessful()){
                                                                final JsonObject responseObject = new JsonParser().parse(stringResponse.body()).getAsJsonObject();
                                                                // Success needs both a 2xx status and a
                                                                // redirectUserTo field, whose string value is
                                                                // emitted; anything else ends in the bare Exception
                                                                // below.
                                                                if (responseObject.has("redirectUserTo")){
                                                                    if (!singleEmitter.isDisposed()){
                                                                        singleEmitter.onSuccess(responseObject.get("redirectUserTo").getAsString());
                                                                        return ;
                                                                    }
                                                                }
                                                            }
                                                            if (!singleEmitter.isDisposed()){
                                                                singleEmitter.onError(new Exception());
                                                            }
                                                        }, throwable -> {
                                                            if (!singleEmitter.isDisposed()){
                                                                singleEmitter.onError(throwable);
                                                            }
                                                        })::dispose);
        });


    }

    public Single<Boolean> ackTransaction(String txnId){
        return Single.create(singleEmitter -> {
            // The transaction id goes in the query of the same debit path, e.g. t1 gives
            // debit?transactionid=t1.
            singleEmitter.setCancellable(service.ackTransaction("kwik24/v2/payment/zetasodexo/debit?transactionid=" + txnId,
                                                       "Bearer " + AuthStore.get().getClientToken())
                                                .subscribe(stringResponse -> {
                                                    if (stringResponse.isSuccessful()){
                                                        if (!singleEmitter.isDisposed()){
                                                            singleEmitter.onSuccess(true);
                                                            return ;
                                                        }
                                                    }
                                                    // Unlike verifyOtp, an HTTP error status here
                                                    // becomes an error rather than false, so this Single
                                                    // only ever emits true.
                                                    if (!singleEmitter.isDisposed()){
                                                        singleEmitter.onError(new Exception());
                                                    }
                                                }, throwable -> {
                                                    if (!singleEmitter.isDisposed()){
                                                        singleEmitter.onError(throwable);
                                                    }
                                                })::dispose);
        });
    }
}
