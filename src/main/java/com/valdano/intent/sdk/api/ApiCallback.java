package com.valdano.intent.sdk.api;

/** Outcome of one call to the SDK's server. */
public interface ApiCallback {
    void onError(int code, String msg);

    void onSuccess(String response);
}
