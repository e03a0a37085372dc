package com.valdano.intent.sdk.core;

/** A feature module built by the ObjectFactory. */
public interface Module extends ObjectFactoryInitializable {
}
