/*
 * Registers the app with the credential provider. After the device id arrives, an AsyncTask
 * receives the token and phone number from registeredAppData, and doInBackground asks for an
 * NpciCredProvider. In the provider callback, the phone number is normalised, an HMAC is computed
 * and registerApp is called. An empty token or any exception gives only a REGISTER_APP_ERROR error
 * string. Otherwise registerApp's result chooses between a SUCCESS response and an error, and in
 * both cases a body with the registered flag is sent.
 */
package com.valdano.android.sdk.upi;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.valdano.android.sdk.model.RegisterAppData;
import com.valdano.android.sdk.model.RegisteredAppData;
import com.valdano.intent.sdk.contracts.iDeviceIdListener;
import com.valdano.intent.sdk.device.Logger2;
import com.valdano.intent.sdk.device.PhoneNumberFormatter;
import com.valdano.intent.sdk.model.DataPayload;
import com.yesbank.npcilibrary.NpciCredProvider;
import com.yesbank.npcilibrary.NpciProviderListener;

public final class RegisterAppTask implements Runnable {
    final TransactionService service;
    final RegisteredAppData registeredAppData;
    final String context;
    final String callbackName;
    final TransactionService.Callback callback;

    public RegisterAppTask(TransactionService transactionService, RegisteredAppData registeredAppData, String context, String callbackName, TransactionService.Callback callback) {
        this.service = transactionService;
        this.registeredAppData = registeredAppData;
        this.context = context;
        this.callbackName = callbackName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        service.appInfoProvider.requestDeviceId(new iDeviceIdListener() {
            @Override
            public final void onDeviceIdAvailable(final String deviceId) {
                // Token and phone number are read from registeredAppData when execute is called
                // inside the device-id callback, and arrive in doInBackground as index 0 and index
                // 1.
                new AsyncTask<String, Void, Void>() {
                    @Override
                    protected final Void doInBackground(final String... tokenAndPhone) {
                        // doInBackground returns right after asking for the provider. The
                        // registration itself runs only when onNpciCredProviderAvailable is
                        // called, on whichever thread the provider uses for it.
                        NpciCredProvider.getNpciCredProvider(service.getApplicationContext(), new NpciProviderListener() {
                            @Override
                            public final void onNpciCredProviderAvailable(NpciCredProvider credProvider) {
                                try {
                                    String token = tokenAndPhone[0];
                                    // The phone number is normalised before the token check, so an
                                    // exception from normalize is caught below even when the token
                                    // is empty.
                                    String phoneNumber = PhoneNumberFormatter.normalize(tokenAndPhone[1]);
                                    // With no token the method reports an error to the caller and
                                    // returns without registering.
                                    if (TextUtils.isEmpty(token)) {
                                        Logger2.error(TransactionService.class.getSimpleName(), "NpciCredProvider returning as token supplied in either empty or null");
                                        String tokenError = service.buildErrorResponse("REGISTER_APP_ERROR",null);
                                        callback.onResult(tokenError, null, null, context, callbackName);
                                        return;
                                    }
                                    Logger2.debug(TransactionService.class.getSimpleName(), "Successfully completed fetching token from server");
                                    String appId = service.appInfoProvider.getAppId();
                                    // Registration passes null for amount, transaction id and both
                                    // addresses, so only app id, phone number, token and device id
                                    // feed this HMAC.
                                    String hmac = UpiSecurityUtil.populateHMAC(null, null, null, null, appId, phoneNumber, token, deviceId);
                                    // The boolean from registerApp decides both the log message
                                    // and which of response or error is filled.
                                    boolean registered = credProvider.registerApp(appId, phoneNumber, deviceId, hmac);
                                    Logger2.debug(TransactionService.class.getSimpleName(), registered ? "Successfully registered with UPI" : "Registration failed with UPI");
                                    String response = null;
                                    String error = null;
                                    if (registered) {
                                        response = service.dataFactory.createResponse("SUCCESS").toJsonString();
                                    } else {
                                        error = service.buildErrorResponse("REGISTER_APP_ERROR",null);
                                    }

                                    // The body is built whether or not registration succeeded; its
                                    // registered flag mirrors the registerApp result.
                                    DataPayload dataPayload = service.dataFactory.create(DataPayload.class);
                                    RegisterAppData registerAppData = service.dataFactory.create(RegisterAppData.class);
                                    registerAppData.setRegistered(registered);
                                    dataPayload.setData(registerAppData);
                                    String payload = dataPayload.toJsonString();
                                    callback.onResult(error, response, payload, context, callbackName);
                                } catch (Exception e) {
                                    String errorString = service.buildErrorResponse("REGISTER_APP_ERROR",null);
                                    callback.onResult(errorString, null, null, context, callbackName);
                                }
                            }
                        });
                        return null;
                    }
                }.execute(registeredAppData.getToken(), registeredAppData.getPhoneNumber());
            }
        });
    }
}
