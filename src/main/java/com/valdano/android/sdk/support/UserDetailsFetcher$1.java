package com.valdano.android.sdk.support;

import com.valdano.android.sdk.api.listeners.DataListener;
import com.valdano.android.sdk.base.model.ErrorInfo;
import com.valdano.android.sdk.base.model.UserDetails;
import com.valdano.intent.sdk.api.ApiCallback;

/**
 * Adapts ApiCallback results to a DataListener.
 */
public final class UserDetailsFetcher$1 implements ApiCallback {
    final UserDetailsFetcher fetcher;
    final DataListener listener;

    public UserDetailsFetcher$1(UserDetailsFetcher fetcher, DataListener listener) {
        this.fetcher = fetcher;
        this.listener = listener;
    }

    @Override
    public final void onError(int code, String msg) {
        // Only the numeric code reaches the listener, as a string; msg is dropped.
        this.listener.onFailure(new ErrorInfo(Integer.toString(code)));
    }

    @Override
    public final void onSuccess(String response) {
        // The raw response is parsed as JSON user details before delivery.
        UserDetails details = UserDetails.fromJSON(response);
        this.listener.onSuccess(details);
    }
}
