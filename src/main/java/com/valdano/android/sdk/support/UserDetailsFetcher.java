/*
 * Fetches user details for a phone number through UserDetailsApi and adapts the API's callbacks to
 * a DataListener. init must run first to resolve the API from the container, and each request gets
 * its own UserDetailsCallback holding the listener.
 */
package com.valdano.android.sdk.support;

import com.valdano.android.sdk.api.listeners.DataListener;
import com.valdano.android.sdk.base.model.ErrorInfo;
import com.valdano.android.sdk.base.model.UserDetails;
import com.valdano.intent.sdk.core.Module;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactory.ParamMap;
import com.valdano.intent.sdk.api.ApiCallback;
import com.valdano.intent.sdk.api.UserDetailsApi;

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
        // Calling this before init throws NullPointerException, because userDetailsApi is still
        // null.
        userDetailsApi.fetchUserDetails(phoneNumber, new UserDetailsCallback(this, listener));
    }

    public static final class UserDetailsCallback implements ApiCallback {
        final UserDetailsFetcher fetcher;
        final DataListener listener;

        public UserDetailsCallback(UserDetailsFetcher fetcher, DataListener listener) {
            this.fetcher = fetcher;
            this.listener = listener;
        }

        @Override
        public final void onError(int code, String msg) {
            // Only the numeric code reaches the listener, as a string such as "404"; msg is not
            // passed on.
            this.listener.onFailure(new ErrorInfo(Integer.toString(code)));
        }

        @Override
        public final void onSuccess(String response) {
            // The raw response text is parsed into UserDetails before the listener sees it.
            UserDetails details = UserDetails.fromJSON(response);
            this.listener.onSuccess(details);
        }
    }
}
