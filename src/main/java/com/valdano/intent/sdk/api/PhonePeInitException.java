package com.valdano.intent.sdk.api;

/** Thrown when the SDK is used before it was initialised. */
public class PhonePeInitException extends Exception {
    public PhonePeInitException(String message) {
        super(message);
    }
}
