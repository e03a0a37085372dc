package com.valdano.intent.sdk.contracts;

/** Receives the device id once it is known. */
public interface iDeviceIdListener {
    void onDeviceIdAvailable(String deviceId);
}
