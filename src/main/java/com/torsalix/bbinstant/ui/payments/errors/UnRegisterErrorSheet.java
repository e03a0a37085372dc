/*
 * Specialises the error sheet for an expired default payment method: the title and description
 * name that method, and the default row's amount field becomes a red LINK action that opens
 * LinkPaymentActivity for it.
 */
package com.torsalix.bbinstant.ui.payments.errors;

import android.content.Intent;
import android.view.View;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.activity.link.LinkPaymentActivity;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;

public class UnRegisterErrorSheet extends ErrorBottomSheet {

    @Override
    protected void bindContent() {
        super.bindContent();
        // Runs after super.bindContent so it replaces the balance the default row was just bound
        // with.
        defaultItem.getAmount().setText("LINK");
        defaultItem.getAmount().setTextColor(App.getInstance().getContext().getResources().getColor(R.color.bb_red));
        defaultItem.getAmount().setOnClickListener(view -> onLinkClick(view));
    }

    @Override
    protected String getDescription() {
        return getTitle() + " please link it to continue purchase";
    }

    @Override
    protected String getTitle() {
        return "Your payment method " + PaymentManager.get()
                                                      .getDefaultPayment()
                                                      .displayName() + " is expired";
    }

    private void onLinkClick(View view) {
        Intent intent = new Intent(descriptionText.getContext(), LinkPaymentActivity.class);
        // Passes the default payment's value() under the data extra; the sheet itself stays open.
        intent.putExtra("data", PaymentManager.get().getDefaultPayment().value());
        startActivity(intent);
    }
}
