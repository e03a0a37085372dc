/*
 * Base for presenters. init keeps the ObjectFactory in a protected field for subclasses,
 * isCachingAllowed returns false, and destroy does nothing unless a subclass overrides it.
 */
package com.valdano.intent.sdk.mvp;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactoryInitializable;

/** A presenter built by the ObjectFactory. */
public abstract class BasePresenter implements Presenter, ObjectFactoryInitializable {
    protected ObjectFactory objectFactory;

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
        this.objectFactory = objectFactory;
    }

    @Override
    public boolean isCachingAllowed() {
        return false;
    }

    @Override
    public void destroy() {
    }
}
