/*
 * Carries the listener, type, factory and service callback for a UPI transaction, and
 * ResultHandler turns a result Bundle into at most one listener call. ResultHandler hands the work
 * from the receiving Handler to the SdkConfig executor. It then reports either an error string
 * with code 2's counterpart, code 3, or a JSON of the collected credential responses with code 2.
 */
package com.valdano.android.sdk.upi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.valdano.android.sdk.callbacks.UpiTransactionListener;
import com.valdano.android.sdk.model.CredBlockErrorResponse;
import com.valdano.android.sdk.model.CredBlockSuccessResponse;
import com.valdano.android.sdk.model.CredResponse;
import com.valdano.android.sdk.model.Type;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.device.SdkConfig;
import com.valdano.intent.sdk.device.Logger2;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;

public final class UpiTransactionParams {
    UpiTransactionListener resultListener;
    TransactionService.Callback serviceCallback;
    ObjectFactory dataFactory;
    String type;

    public UpiTransactionParams(final UpiTransactionListener resultListener, final String type, final ObjectFactory dataFactory, final TransactionService.Callback serviceCallback) {
        this.resultListener = resultListener;
        this.type = type;
        this.dataFactory = dataFactory;
        this.serviceCallback = serviceCallback;
    }

    /**
     * The context and callbackName strings are passed unchanged to every listener call.
     */
    static final class ResultHandler extends ResultReceiver {
        final UpiTransactionParams params;
        final String context;
        final String callbackName;

        ResultHandler(final UpiTransactionParams params, final Handler handler, final String context, final String callbackName) {
            super(handler);
            this.params = params;
            this.context = context;
            this.callbackName = callbackName;
        }

        @Override
        @SuppressLint({"StaticFieldLeak"})
        protected final void onReceiveResult(final int resultCode, final Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Parsing and the listener call run on the executor, not on the Handler given to the
            // constructor.
            this.params.dataFactory.get(SdkConfig.class).executor.execute(new Runnable() {
                @Override
                public final void run() {
                    Logger2.debug("UpiRemoteResultReceiver", "OnReceiveResult [resultCode]:" + resultCode + ", [resultData]" + resultData);
                    // A null Bundle produces no listener call.
                    if (resultData != null) {
                        final String string = resultData.getString("error");
                        // A non-empty "error" string takes precedence over any cred blocks in the
                        // same Bundle. matches checks the whole string, so only exactly
                        // "USER_ABORTED" skips parsing. Other errors are parsed just for the log,
                        // and a parse failure is logged but still reported.
                        if (string != null && !string.isEmpty()) {
                            try {
                                if (!string.matches("USER_ABORTED")) {
                                    final CredBlockErrorResponse fromJson = CredBlockErrorResponse.fromJson(string);
                                    Logger2.debug("PhonePe", "Error occurred with " + fromJson.getErrorCode() + ", " + fromJson.getErrorText());
                                }
                            } catch (JSONException ex) {
                                Logger2.error("UpiRemoteResultReceiver", "Error occurred while parsing json" + string);
                            }
                            if (params.resultListener != null) {
                                // Code 3 carries the raw error string and no JSON.
                                params.resultListener.onTransactionRequested(3, string, null, params.type, context, callbackName, params.serviceCallback);
                            }
                        } else {
                            final HashMap hashMap = (HashMap)resultData.getSerializable("credBlocks");
                            // A missing "credBlocks" map also produces no listener call.
                            if (hashMap != null) {
                                final Set keySet = hashMap.keySet();
                                Logger2.debug("PhonePe", "Size cred blocks fetched:" + keySet.size());
                                final CredBlockSuccessResponse credBlockSuccessResponse = new CredBlockSuccessResponse();
                                // Each map value is a JSON string parsed into a CredResponse; the
                                // keys only drive the loop.
                                for (String key : (Set<String>) keySet) {
                                    final CredResponse fromJson = CredResponse.fromJson(((String) hashMap.get(key)).toString());
                                    Logger2.debug("PhonePe", "Success. [type]: " + fromJson.type + " [data]:" + (fromJson.data != null ? fromJson.data.encryptedBase64String : null));
                                    credBlockSuccessResponse.addCredResponse(fromJson);
                                }
                                // An empty map ends without a call. With one or more entries, the
                                // listener gets code 2, ERROR_TYPE_NONE as text, and the combined
                                // JSON.
                                if (keySet.size() > 0) {
                                    final String json = credBlockSuccessResponse.toJson();
                                    if (params.resultListener != null) {
                                        params.resultListener.onTransactionRequested(2, Integer.toString(Type.ERROR_TYPE_NONE), json, params.type, context, callbackName, params.serviceCallback);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
