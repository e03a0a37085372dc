package com.valdano.intent.sdk.mvp;

/** The screen side: it hands each result to the page's callback function. */
public interface BaseView {
    void onTransactionResult(String callbackName, String error, String response, String context, String body);
}
