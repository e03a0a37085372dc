package com.valdano.android.sdk.upi;

import com.valdano.android.sdk.callbacks.UpiTransactionListener;
import com.valdano.intent.sdk.core.ObjectFactory;

public final class UpiTransactionParams {
    UpiTransactionListener resultListener;
    TransactionService.Callback serviceCallback;
    ObjectFactory dataFactory;
    String transactionId;

    public UpiTransactionParams(final UpiTransactionListener resultListener, final String transactionId, final ObjectFactory dataFactory, final TransactionService.Callback serviceCallback) {
        this.resultListener = resultListener;
        this.transactionId = transactionId;
        this.dataFactory = dataFactory;
        this.serviceCallback = serviceCallback;
    }
}
