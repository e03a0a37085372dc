/*
 * Adds a checkout dialog step on top of the base door check. When BasicWallet approves, the
 * caller's Result is parked, the shared CheckoutResult is subscribed and CheckoutDialogActivity is
 * launched with the amount. The dialog's outcome comes back through onDoorSubscriptionResult. That
 * method completes the parked Result, then clears both it and CheckoutResult, so each approval is
 * answered once.
 */
package com.torsalix.bbinstant.core.payments.newiml;

import android.content.Intent;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.core.payments.activity.CheckoutDialogActivity;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.model.CheckoutResult;
import com.torsalix.bbinstant.core.payments.repository.Result;

public class ZetaSodexoWallet extends BasicWallet {

    /**
     * Holds the caller's Result between launching the dialog and getting its outcome; null means
     * no debit is waiting.
     */
    private Result<Boolean> openDoorSubscription;

    private CheckoutResult.Subscription subscription = this::onDoorSubscriptionResult;

    protected ZetaSodexoWallet(Payment.BalanceDetails balanceDetails) {
        super(balanceDetails);
    }

    /**
     * A dialog that reports false reaches the caller as TransactionCancelled. An outcome that
     * arrives with nothing pending is dropped, but CheckoutResult is still invalidated.
     */
    private void onDoorSubscriptionResult(boolean isSuccess) {
        if (openDoorSubscription != null) {
            if (isSuccess) {
                openDoorSubscription.success(isSuccess);
            } else {
                openDoorSubscription.failed(new CheckoutException.TransactionCancelled());
            }
        }
        openDoorSubscription = null;
        CheckoutResult.invalidate();
    }

    private void startDebit(double amount) {
        CheckoutResult.get().subscribe(subscription);
        Intent intent = new Intent(App.getInstance().getContext(), CheckoutDialogActivity.class);
        intent.putExtra("amount", amount);
        // Required because the activity is started from the application context rather than from
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void canOpenDoor(double amount, Result<Boolean> result) {
        super.canOpenDoor(amount, new Result<Boolean>() {
            @Override
            public void failed(Throwable t) {
                result.failed(t);
            }

            @Override
            public void success(Boolean aBoolean) {
                // Set before startDebit so the Result is already in place when the dialog reports
                // back; a base-check failure skips the dialog entirely.
                openDoorSubscription = result;
                startDebit(amount);
            }
        });
    }
}
