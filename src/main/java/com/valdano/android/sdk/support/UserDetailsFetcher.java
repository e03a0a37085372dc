package com.valdano.android.sdk.support;

import com.valdano.android.sdk.api.listeners.DataListener;
import com.valdano.intent.sdk.core.Module;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactory.ParamMap;
import com.valdano.intent.sdk.api.UserDetailsApi;

/**
 * Module that exposes the container's UserDetailsApi through a public field filled in init. It
 * reports caching as not allowed.
 */
public class UserDetailsFetcher implements Module {
    public UserDetailsApi userDetailsApi;
    private ObjectFactory container;

    @Override
    public boolean isCachingAllowed() {
        return false;
    }

    @Override
    public void init(ObjectFactory container, ParamMap augmentedCtx) {
        this.container = container;
        userDetailsApi = this.container.get(UserDetailsApi.class);
    }

    /** Looks up the merchant user registered under the phone number. */
    public void fetchUserDetails(String phoneNumber, DataListener listener) {
        userDetailsApi.fetchUserDetails(phoneNumber, new UserDetailsFetcher$1(this, listener));
    }
}
