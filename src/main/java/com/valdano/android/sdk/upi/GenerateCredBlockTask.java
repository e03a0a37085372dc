/*
 * Prepares and launches a credential request through NpciCredProvider for the data in a
 * GenerateCredBlockData. run marks the shared service status as requested and clears its stored
 * cred block. It then chains three asynchronous steps: get the device id, get the provider, then
 * validate and normalise the salt and pay info, compute an HMAC and post getCredential to the main
 * thread. Each validation failure is reported through service.onTransactionRequested with status 3
 * and a GET_CREDENTIAL_ERROR body. The provider's result arrives later through an
 * NpciRemoteResultReceiver that wraps UpiTransactionParams.ResultHandler. credBlockData.mSalt is
 * changed in place, so after a run it holds the normalised number, converted amount, app id and
 * device id.
 */
package com.valdano.android.sdk.upi;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valdano.android.sdk.model.CredBlockErrorResponse;
import com.valdano.android.sdk.model.GenerateCredBlockData;
import com.valdano.android.sdk.model.PayInfo;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.contracts.iDeviceIdListener;
import com.valdano.intent.sdk.device.PhoneNumberFormatter;
import com.yesbank.npcilibrary.NpciCredProvider;
import com.yesbank.npcilibrary.NpciProviderListener;
import com.yesbank.npcilibrary.NpciRemoteResultReceiver;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public final class GenerateCredBlockTask implements Runnable {
    final GenerateCredBlockData credBlockData;
    final TransactionService service;
    final String context;
    final String callbackName;
    final TransactionService.Callback callback;

    public GenerateCredBlockTask(TransactionService transactionService, GenerateCredBlockData generateCredBlockData, String context, String callbackName, TransactionService.Callback callback) {
        this.service = transactionService;
        this.credBlockData = generateCredBlockData;
        this.context = context;
        this.callbackName = callbackName;
        this.callback = callback;
    }
    @Override
    public final void run() {
        // Seeds the static application context from the service when none is set yet, so later
        // ObjectFactory users, including the check inside the provider callback, have one.
        if (ObjectFactory.getApplicationContext() == null) {
            ObjectFactory.applicationContext = service.getApplicationContext();
        }

        // currentStatus and credBlockStore are shared service fields. Resetting them here means a
        // reader of the service sees REQUESTED and no stale block until onTransactionRequested
        // sets FETCHED and stores a new block.
        service.currentStatus = TransactionService.requestedStatus;
        service.credBlockStore = null;
        service.appInfoProvider.requestDeviceId(new iDeviceIdListener() {
            @Override
            public final void onDeviceIdAvailable(final String id) {
                NpciCredProvider.getNpciCredProvider(service.getApplicationContext(), new NpciProviderListener() {
                    @Override
                    public final void onNpciCredProviderAvailable(final NpciCredProvider credProvider) {
                        ObjectFactory dataFactory = service.dataFactory;
                        // Checked again inside the callback; if the context is still null, the
                        // request ends with a status 3 error and no credential is asked for.
                        if (ObjectFactory.getApplicationContext() == null) {
                            service.onTransactionRequested(3, "GET_CREDENTIAL_ERROR", new CredBlockErrorResponse("GET_CREDENTIAL_ERROR", "Upi phone format invalid").toJson(), credBlockData.mType, context, callbackName, callback);
                            return;
                        }

                        // Both salt and pay info are dereferenced below, so a missing one ends the
                        // request as an error instead of throwing.
                        if (credBlockData.mSalt == null || credBlockData.mPayInfo == null) {
                            service.onTransactionRequested(3, "GET_CREDENTIAL_ERROR", new CredBlockErrorResponse("GET_CREDENTIAL_ERROR", "Upi not registered").toJson(), credBlockData.mType, context, callbackName, callback);
                            return;
                        }

                        String phoneNumber = PhoneNumberFormatter.normalize(credBlockData.mSalt.getMobileNumber());
                        // A null or empty result from normalize ends the request with a status 3
                        // phone format error before anything is changed in the salt.
                        if (TextUtils.isEmpty(phoneNumber)) {
                            service.onTransactionRequested(3, "GET_CREDENTIAL_ERROR", new CredBlockErrorResponse("GET_CREDENTIAL_ERROR", "Upi phone format invalid").toJson(), credBlockData.mType, context, callbackName, callback);
                        } else {
                            final String keyCode = credBlockData.mKeyCode;
                            final String xmlPayload = credBlockData.mXmlPayLoad;
                            String txnAmount = credBlockData.mSalt.getTxnAmount();
                            // A null amount is left null and passed on as null. Otherwise, for
                            // example, "12550" becomes "125.50"; Locale.ENGLISH forces a dot
                            // separator whatever the device locale, and non-digit text makes
                            // Long.parseLong throw NumberFormatException out of this callback.
                            if (txnAmount != null) {
                                // amount arrives in paise and is passed on in rupees
                                txnAmount = String.format(Locale.ENGLISH, "%.2f", Long.parseLong(txnAmount) / 100.0D);
                            }

                            final String deviceId = id;
                            // The salt is overwritten with the same app id, device id, normalised
                            // number and converted amount that feed the HMAC below, so the salt
                            // JSON and the HMAC agree.
                            credBlockData.mSalt.setAppId(service.appInfoProvider.getAppId());
                            credBlockData.mSalt.setDeviceId(deviceId);
                            credBlockData.mSalt.setMobileNumber(phoneNumber);
                            credBlockData.mSalt.setTxnAmount(txnAmount);
                            final String payInfoJson;
                            // Entries keep a fixed order: payeeName, note and account only when
                            // present, then refId and refUrl every time.
                            List<PayInfo> payInfoList = ObjectFactory.newPayInfoList();
                            if (credBlockData.mPayInfo.getPayeeName() != null) {
                                payInfoList.add(service.createPayInfo("payeeName", credBlockData.mPayInfo.getPayeeName()));
                            }

                            if (credBlockData.mPayInfo.getNote() != null) {
                                payInfoList.add(service.createPayInfo("note", credBlockData.mPayInfo.getNote()));
                            }

                            if (credBlockData.mPayInfo.getAccount() != null) {
                                payInfoList.add(service.createPayInfo("account", credBlockData.mPayInfo.getAccount()));
                            }

                            // refId is the salt's transaction id and is added even when that id is
                            // null.
                            payInfoList.add(service.createPayInfo("refId", credBlockData.mSalt.getTxnID()));
                            String refUrl = credBlockData.mPayInfo.getRefUrl();
                            // A missing refUrl is replaced by a fixed default, so the refUrl entry
                            // is always present.
                            if (refUrl == null) {
                                refUrl = "https://merchant.example/";
                            }

                            payInfoList.add(service.createPayInfo("refUrl", refUrl));
                            JSONArray payInfoArray = ObjectFactory.newJsonArray();
                            if (payInfoList.isEmpty()) {
                                payInfoJson = payInfoArray.toString();
                            } else {
                                Iterator iterator = payInfoList.iterator();

                                // Each PayInfo becomes one JSON object in the array, in the order
                                // it was added to the list.
                                while(iterator.hasNext()) {
                                    PayInfo payInfo = (PayInfo)iterator.next();
                                    payInfoArray.put(payInfo.toJsonObject());
                                }

                                payInfoJson = payInfoArray.toString();
                            }

                            String appId = service.appInfoProvider.getAppId();
                            // The HMAC covers the converted amount, not the raw paise value, and
                            // the normalised phone number, together with transaction id, both
                            // addresses, app id, token and device id.
                            final String hmac = UpiSecurityUtil.populateHMAC(txnAmount, credBlockData.mSalt.getTxnID(), credBlockData.mSalt.getPayerAddr(), credBlockData.mSalt.getPayeeAddr(), appId, phoneNumber, credBlockData.mToken, deviceId);
                            boolean isValid;
                            // A missing XML payload, allowed-credentials object or UI
                            // configuration fails with the same "Upi not registered" error as a
                            // missing salt or pay info.
                            if (xmlPayload != null && credBlockData.mCredAllowed != null && credBlockData.mUiConfiguration != null && credBlockData.mSalt != null && payInfoJson != null) {
                                isValid = true;
                            } else {
                                isValid = false;
                            }

                            if (!isValid) {
                                service.onTransactionRequested(3, "GET_CREDENTIAL_ERROR", new CredBlockErrorResponse("GET_CREDENTIAL_ERROR", "Upi not registered").toJson(), credBlockData.mType, context, callbackName, callback);
                            } else {
                                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                    @Override
                                    public final void run() {

                                        // This runnable runs on the main thread, so the
                                        // argument-less Handler given to ResultHandler is bound to
                                        // the main Looper. UpiTransactionParams carries the
                                        // service, credential type, factory and callback that the
                                        // result handler uses with context and callbackName.
                                        UpiTransactionParams upiTxParams = new UpiTransactionParams(service, credBlockData.mType, service.dataFactory,callback);
                                        NpciRemoteResultReceiver remoteResultReceiver = new NpciRemoteResultReceiver(new UpiTransactionParams.ResultHandler(upiTxParams,new Handler(),context,callbackName));
                                        // Allowed credentials, UI configuration and salt are
                                        // serialised to JSON only now, when the posted runnable
                                        // runs, not when the request was checked.
                                        credProvider.getCredential(keyCode, xmlPayload, credBlockData.mCredAllowed.toJson(), credBlockData.mUiConfiguration.toJsonString(), credBlockData.mSalt.toJsonString(), payInfoJson, hmac, credBlockData.mLanguagePref, remoteResultReceiver);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }
}
