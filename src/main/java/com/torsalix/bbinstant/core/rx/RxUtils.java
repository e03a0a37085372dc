package com.torsalix.bbinstant.core.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketException;

/**
 * Scheduler transformers, BroadcastReceiver bridging and the global RxJava error handler.
 */
public class RxUtils {

    /**
     * Subscription and upstream work run on the io pool; downstream operators and subscribers run
     * on the main thread.
     */
    private static ObservableSource applyIoToMainObservable(final Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static SingleSource applyIoToMainSingle(final Single single) {
        return single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unregisters the BroadcastReceiver directly when on the main thread; otherwise schedules the
     * unregistration on a new main-thread Worker, which is disposed afterwards.
     */
    private static void unregisterReceiverSafely(final Context context, final BroadcastReceiver receiver)
            throws Exception {
        // Cancellation runs on whichever thread disposes, so off the main thread the unregister is
        // posted to the main thread, where this receiver's onReceive also runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            context.unregisterReceiver(receiver);
        } else {
            // The worker is used for this one task and disposes itself once the receiver is
            // unregistered.
            final Scheduler.Worker worker = AndroidSchedulers.mainThread().createWorker();
            worker.schedule(() -> unregisterReceiverAndDispose(context, receiver, worker));
        }
    }

    private static void unregisterReceiverAndDispose(final Context context, final BroadcastReceiver receiver,
                            final Scheduler.Worker worker) {
        context.unregisterReceiver(receiver);
        worker.dispose();
    }

    /**
     * Each subscription to receiver() gets its own BroadcastReceiver, registered here and
     * unregistered when that subscription is disposed.
     */
    private static void registerReceiverEmitter(final Context context, final IntentFilter intentFilter,
                                                final ObservableEmitter emitter)
            throws Exception {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Each received Intent is emitted as is; the stream never completes by itself and
                // only ends on dispose.
                emitter.onNext(intent);
            }
        };
        context.registerReceiver(receiver, intentFilter);
        // Set after registering, so every successful registration has a matching unregister on
        // dispose.
        emitter.setCancellable(() -> unregisterReceiverSafely(context, receiver));
    }

    /**
     * Unwraps UndeliverableException, ignores IO, socket and interrupt errors and forwards
     * NullPointerException, IllegalArgumentException and IllegalStateException to the current
     * thread's uncaught exception handler.
     */
    private static void handleUndeliverableError(final Throwable throwable) throws Exception {
        Throwable cause = throwable;
        // Only one level of wrapping is removed; any other throwable is checked as it is.
        if (cause instanceof UndeliverableException) {
            cause = cause.getCause();
        }
        // Network failures that arrive after the subscriber has gone are dropped.
        if (cause instanceof IOException || cause instanceof SocketException) {
            return;
        }
        if (cause instanceof InterruptedException) {
            return;
        }
        // These usually mean a programming error, so they are sent to the thread's handler, which
        // by default ends the app. Any other cause is dropped silently.
        if ((cause instanceof NullPointerException) || (cause instanceof IllegalArgumentException)
                || (cause instanceof IllegalStateException)) {
            final Thread currentThread = Thread.currentThread();
            currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, cause);
        }
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return observable -> applyIoToMainObservable(observable);
    }

    public static <T> SingleTransformer<T, T> applySingleSchedulers() {
        return single -> applyIoToMainSingle(single);
    }

    /**
     * Disposes every given disposable that is not null and not yet disposed.
     *
     * @param disposables a variable number of disposables.
     */
    public static void dispose(final Disposable... disposables) {
        // Covers an explicit null array; null elements are skipped below.
        if (disposables == null) {
            return;
        }
        for (final Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Registers a BroadcastReceiver and emits the received Intents through an Observable
     *
     * @param context      the Context used to register the receiver
     * @param intentFilter used to register the BroadcastReceiver
     * @return an Observable that broadcasts the received Intents
     */
    public static Observable<Intent> receiver(@NonNull final Context context,
                                              @NonNull final IntentFilter intentFilter) {
        // Cold: nothing is registered until subscription, and each subscriber registers
        // separately.
        return Observable.create(emitter -> registerReceiverEmitter(context, intentFilter, emitter));
    }

    /**
     * Sets the global RxJava error handler.
     */
    public static void setErrorHandler() {
        // Replaces any handler set before; call once at startup, before streams can produce
        // undeliverable errors.
        RxJavaPlugins.setErrorHandler(throwable -> handleUndeliverableError(throwable));
    }

}
