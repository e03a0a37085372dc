package com.valdano.intent.sdk.core;

/** A class the ObjectFactory builds: init receives the factory and the caller's arguments. */
public interface ObjectFactoryInitializable {
    void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap);

    boolean isCachingAllowed();
}
