/*
 * Wraps the Paytm wallet-linking and top-up HTTP calls of PaytmService as RxJava Singles, each
 * sending AuthStore's client token as a Bearer header. Linking takes two steps. requestOtp posts
 * the phone number and yields the URL from the response's location header. verifyOtp then calls
 * that URL with the OTP to get a client id, so it needs requestOtp's result first. addMoney gets a
 * PaytmPayload for a top-up, and acknowledgeTransaction reports the outcome under the checksum
 * hash. Balance sync, default selection and unlinking are handed to PaymentRepository with the
 * PAYTM type.
 */
package com.torsalix.bbinstant.core.payments.repository;

import android.text.TextUtils;

import com.torsalix.bbinstant.core.Cloud;
import com.torsalix.bbinstant.core.payments.entity.PaymentEntity;
import com.torsalix.bbinstant.core.payments.model.PaytmPayload;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Single;

public class PaytmRepository {

    /**
     * Retrofit service built from Cloud's bbinstant client; every network call this class makes
     * itself goes through it.
     */
    private PaytmService service;
    /**
     * Same generic PaymentRepository the other payment repositories use; here it is always called
     * with Payment.Type.PAYTM.
     */
    private PaymentRepository repository;

    public PaytmRepository(){
        service = Cloud.get().bbinstant().create(PaytmService.class);
        repository = new PaymentRepository();
    }

    public void link(){}

    public Single<String> requestOtp(String phoneNo){
        return Single.create(singleEmitter -> {
            // The inner subscription's dispose is registered as the cancellable, so disposing the
            // returned Single also disposes the pending request.
            singleEmitter.setCancellable(service.requestOtp("auth/v2/payment/register/",
                                                            "Bearer " + AuthStore.get().getClientToken(),
                                                            getUserObject(phoneNo))
                                                .subscribe(response -> {
                                                    if (response.isSuccessful()){
                                                        // The next-step URL comes from the location header
                                                        // rather than the body, and it is the value
                                                        // verifyOtp later takes as its path.
                                                        final String resultUrlHeader = response.headers().get("location");
                                                        if (!singleEmitter.isDisposed() && !TextUtils.isEmpty(resultUrlHeader)){
                                                            singleEmitter.onSuccess(resultUrlHeader);
                                                        }
                                                    }
                                                    // Also reached after onSuccess, but RxJava marks the
                                                    // emitter disposed once it succeeds. So this only
                                                    // fires when the response failed or had an empty
                                                    // location header, and it signals a bare Exception.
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

    public Single<String> verifyOtp(String resultUrlHeader, String otp){
        return Single.create(singleEmitter -> {
            // The location URL becomes the request path with the OTP as query, e.g. header value u
            // and otp 1234 give u?otp=1234.
            singleEmitter.setCancellable(service.verifyOtp(resultUrlHeader + "?otp=" + otp,
                                                           "Bearer " + AuthStore.get().getClientToken())
                                                .subscribe(stringResponse -> {
                                                  try {
                                                      if (stringResponse != null && !TextUtils.isEmpty(stringResponse.body())){
                                                          // The body must be a JSON object; a non-JSON or
                                                          // array body makes parse or getAsJsonObject throw,
                                                          // and the catch below turns that into onError.
                                                          final JsonObject request = new JsonParser().parse(stringResponse.body()).getAsJsonObject();
                                                          if (request != null && request.has("clientId")){
                                                              final String clientId = request.get("clientId").getAsString();
                                                              if (!TextUtils.isEmpty(clientId)){
                                                                  // Success needs a non-empty clientId; a null
                                                                  // response, empty body, missing key or empty id
                                                                  // falls through to the bare Exception below.
                                                                  if (!singleEmitter.isDisposed()){
                                                                      singleEmitter.onSuccess(clientId);
                                                                      return ;
                                                                  }
                                                              }
                                                          }
                                                      }
                                                      if (!singleEmitter.isDisposed()){
                                                          singleEmitter.onError(new Exception());
                                                      }
                                                  } catch (Exception e){
                                                      if (!singleEmitter.isDisposed()){
                                                          singleEmitter.onError(e);
                                                      }
                                                  }
                                                }, throwable -> {
                                                    if (!singleEmitter.isDisposed()){
                                                        singleEmitter.onError(throwable);
                                                    }
                                                })::dispose);
        });
    }

    public Single<PaytmPayload> addMoney(int amount){
        JsonObject object = new JsonObject();
        // The amount travels as a JSON string, e.g. 150 is sent as "amount":"150". The service's
        // Single is returned as is, without the emitter wrapping the other calls use.
        object.addProperty("amount", Integer.toString(amount));
        return service.addMoney("kwik24/v2/payment/paytm/add", "Bearer " + AuthStore.get().getClientToken(), object);
    }

    /**
     * checkSumHash is appended to the add path, e.g. hash h gives kwik24/v2/payment/paytm/add/h,
     * while amount, status and txn_id form the JSON body.
     */
    public Single<Boolean> acknowledgeTransaction(String amount, String checkSumHash, String txnId, String status){
        JsonObject object = new JsonObject();
        object.addProperty("amount", amount);
        object.addProperty("status", status);
        object.addProperty("txn_id", txnId);

        return Single.create(singleEmitter -> {
            singleEmitter.setCancellable(service.acknowledgeTransaction("kwik24/v2/payment/paytm/add/" + checkSumHash,
                                                                        "Bearer " + AuthStore.get().getClientToken(),
                                                                        object)
                                                .subscribe(stringResponseBody -> {
                                                   try {
                                                       // Reads the body's status field; if it is missing,
                                                       // get returns null, getAsString throws, and the
                                                       // catch reports onError instead of false.
                                                       String statusResponse = new JsonParser().parse(stringResponseBody.string())
                                                                                               .getAsJsonObject()
                                                                                               .get("status")
                                                                                               .getAsString();
                                                       // The comparison ignores case, so SUCCESS also
                                                       // counts; any other status emits false rather than
                                                       // an error.
                                                       if ("success".equalsIgnoreCase(statusResponse)){
                                                           if (!singleEmitter.isDisposed()){
                                                               singleEmitter.onSuccess(true);
                                                               return;
                                                           }
                                                       } else {
                                                           if (!singleEmitter.isDisposed()){
                                                               singleEmitter.onSuccess(false);
                                                               return ;
                                                           }
                                                       }
                                                   } catch (Exception e){
                                                       if (!singleEmitter.isDisposed()){
                                                           singleEmitter.onError(e);
                                                       }
                                                   }
                                                }, throwable -> {
                                                    if (!singleEmitter.isDisposed()){
                                                        singleEmitter.onError(throwable);
                                                    }
                                                })::dispose);
        });

    }

    /**
     * Nests the number one level deep, e.g. 555 gives {"user":{"phoneNo":"555"}}, which is the
     * body requestOtp posts.
     */
    private JsonObject getUserObject(String phoneNo){
        JsonObject object = new JsonObject();
        object.addProperty("phoneNo", phoneNo);
        JsonObject userObject = new JsonObject();
        userObject.add("user", object);
        return userObject;
    }

    /**
     * This and the two methods below delegate to PaymentRepository, fixed to the PAYTM type.
     */
    public Single<PaymentEntity> syncBalance(){
        return repository.syncBalance(Payment.Type.PAYTM);
    }

    public Single<Boolean> setDefault(){
        return repository.setDefaultPayment(Payment.Type.PAYTM);
    }

    public Single<Boolean> unlink(){
        return repository.unlink(Payment.Type.PAYTM);
    }

}
