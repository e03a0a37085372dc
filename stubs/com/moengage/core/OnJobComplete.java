/*
 * Stand-in for the MoEngage SDK's OnJobComplete (MoEngage is not served).
 */
package com.moengage.core;

import android.app.job.JobParameters;

public interface OnJobComplete {

    void jobCompleted(JobParameters parameters, boolean needsRescheduling);
}
