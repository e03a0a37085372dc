package com.valdano.android.sdk.callbacks;

import com.valdano.android.sdk.upi.TransactionService;

public interface UpiTransactionListener {
    /**
     * Receives the request fields together with a TransactionService.Callback.
     */
    void onTransactionRequested(int code,String serviceId,String tokenData,String type,String account,String finalUpiId, TransactionService.Callback callback);
}
