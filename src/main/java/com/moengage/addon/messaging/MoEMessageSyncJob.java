/*
 * Runs message sync as an Android scheduled job: onStartJob passes the context, this service as
 * completion callback and the job parameters to syncMessages, and jobCompleted later ends the job
 * with jobFinished, forwarding whether to reschedule.
 */
package com.moengage.addon.messaging;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.moengage.core.Logger;
import com.moengage.core.OnJobComplete;

@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public class MoEMessageSyncJob extends JobService implements OnJobComplete {

    @Override
    public void jobCompleted(JobParameters parameters, boolean needsRescheduling) {
        try {
            Logger.v("MoEMessageSyncJob: jobCompleted() Job Completed will release lock");
            jobFinished(parameters, needsRescheduling);
        } catch (Exception e) {
            Logger.f("MoEMessageSyncJob: jobCompleted() : Exception ", e);
        }
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Logger.v("MoEMessageSyncJob: onStartJob()");
        MessagingHandlerImpl.getInstance().syncMessages(getApplicationContext(), this, jobParameters);
        // Returning true keeps the job running until jobFinished is called from jobCompleted.
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        // Returning false means the system does not retry a stopped job.
        return false;
    }
}
