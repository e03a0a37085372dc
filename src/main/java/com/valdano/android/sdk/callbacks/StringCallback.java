package com.valdano.android.sdk.callbacks;

/**
 * Single-method callback that receives one string response.
 */
public interface StringCallback {
    void onResult(String response);
}
