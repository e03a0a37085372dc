package com.valdano.intent.sdk.contracts;

/** Marks a receiver of the SDK's bridge calls. */
public interface SdkCallback {
}
