package com.valdano.android.sdk.callbacks;

import com.valdano.android.sdk.upi.TransactionService;

/**
 * Callback for a requested UPI transaction that carries its status, error details, type, context,
 * callback name and a TransactionService.Callback.
 */
public interface UpiTransactionListener {
    void onTransactionRequested(int status,String errorCode,String errorDesc,String type,String context,String callbackName, TransactionService.Callback callback);
}
