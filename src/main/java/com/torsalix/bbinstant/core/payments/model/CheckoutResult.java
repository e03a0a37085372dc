/*
 * Holds one process-wide checkout outcome and one listener. get creates the shared instance
 * lazily, setResult stores the outcome and pushes it to the listener, and invalidate drops the
 * instance so the next get starts again with false and no listener.
 */
package com.torsalix.bbinstant.core.payments.model;

public class CheckoutResult {
    private static CheckoutResult instance;
    private Subscription subscriptions = null;
    private boolean result = false;

    private CheckoutResult() {

    }

    public static CheckoutResult get() {
        if (instance == null) {
            instance = new CheckoutResult();
        }
        return instance;
    }

    public static void invalidate() {
        instance = null;
    }

    public boolean isSuccess() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
        // A result set before subscribe is stored but not replayed to a later subscriber.
        if (subscriptions != null)
            subscriptions.onResult(isSuccess());
    }

    public void subscribe(Subscription subscription) {
        // Replaces any earlier subscriber, so only the most recent one is notified.
        this.subscriptions = subscription;
    }

    public interface Subscription {
        void onResult(boolean status);
    }
}
