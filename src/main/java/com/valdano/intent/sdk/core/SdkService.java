package com.valdano.intent.sdk.core;

/** A service client built by the ObjectFactory. */
public interface SdkService extends ObjectFactoryInitializable {
}
