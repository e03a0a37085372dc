/*
 * Serves as a retryWhen handler for a Flowable: each upstream error becomes either a delay timer,
 * which triggers a resubscription, or that same error once the retry budget is spent.
 */
package com.torsalix.bbinstant.core.rx;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class RetryWithDelay implements Function<Flowable<? extends Throwable>, Publisher<?>> {

    private final int maxRetryCount;
    private final int retryDelay;
    private TimeUnit timeUnit;
    private int retryCount;

    public RetryWithDelay(final int maxRetryCount, final int retryDelay, final TimeUnit timeUnit) {
        this.maxRetryCount = maxRetryCount;
        this.retryDelay = retryDelay;
        this.timeUnit = timeUnit;
        this.retryCount = 0;
    }

    private Publisher delayRetry(Throwable throwable) throws Exception {
        // The count goes up before the comparison, so with maxRetryCount 3 the first two errors
        // retry and the third ends the stream; the count is never reset.
        if (++retryCount < maxRetryCount) {
            String retryMessage = "" + retryCount;
            return Flowable.timer(retryDelay, timeUnit);
        }
        // Max retries hit. Just pass the error along.
        return Flowable.error(throwable);
    }

    @Override
    public Publisher<?> apply(Flowable<? extends Throwable> throwableObservable) {
        return throwableObservable.flatMap(throwable -> delayRetry(throwable));
    }
}
