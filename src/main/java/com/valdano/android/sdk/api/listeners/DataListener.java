package com.valdano.android.sdk.api.listeners;

import com.valdano.android.sdk.base.model.ErrorInfo;
import com.valdano.android.sdk.base.model.UserDetails;

/** Receives the outcome of a user-details lookup. */
public interface DataListener {
    void onFailure(ErrorInfo errorInfo);

    void onSuccess(UserDetails userDetails);
}
