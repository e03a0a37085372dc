/*
 * A base for JavaScript bridges. The ObjectFactory builds it and init stores the factory for
 * getObjectFactory; because caching is refused, every get returns a new handler.
 */
package com.valdano.intent.sdk.bridges;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactoryInitializable;

/** A JavaScript bridge built by the ObjectFactory. */
public class BridgeHandler implements ObjectFactoryInitializable {
    private ObjectFactory objectFactory;

    public ObjectFactory getObjectFactory() {
        return objectFactory;
    }

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
        this.objectFactory = objectFactory;
    }

    @Override
    public boolean isCachingAllowed() {
        return false;
    }
}
