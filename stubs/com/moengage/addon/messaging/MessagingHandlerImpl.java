/*
 * Stand-in for the MoEngage messaging add-on's MessagingHandlerImpl (MoEngage is not served): there is
 * no inbox server, so a sync completes at once with nothing to fetch.
 */
package com.moengage.addon.messaging;

import android.app.job.JobParameters;
import android.content.Context;

import com.moengage.core.OnJobComplete;

public class MessagingHandlerImpl {

    private static final MessagingHandlerImpl INSTANCE = new MessagingHandlerImpl();

    public static MessagingHandlerImpl getInstance() {
        return INSTANCE;
    }

    public void syncMessages(Context context, OnJobComplete callback, JobParameters parameters) {
        callback.jobCompleted(parameters, false);
    }
}
