/*
 * Presenter contract that adds service-not-ready, missing-credential and ICCID lookup calls to the
 * service callback.
 */
package com.valdano.android.sdk.ui;

import com.valdano.android.sdk.upi.TransactionService;
import com.valdano.intent.sdk.mvp.Presenter;

public interface TransactionView extends TransactionService.Callback, Presenter {

    void onServiceNotReady(String txnId, String txnContext);

    void onCredNotFound(String txnId, String txnContext);

    void fetchDeviceIccid(String txnId, String txnContext);
}
