/*
 * Provides a base error bottom sheet for payment failures: it inflates a fixed layout, fills a
 * title and description from overridable hooks, and shows the KWIK24CREDIT wallet row alongside
 * the default payment row. onViewCreated looks up every view first and then calls bindContent, so
 * subclasses overriding bindContent, getTitle or getDescription can rely on all fields being set.
 * Both payment rows are rebound from PaymentManager each time bindContent runs. The open-payments
 * button routes back into BBInstantActivity with a deeplink extra and dismisses the sheet.
 */
package com.torsalix.bbinstant.ui.payments.errors;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Credit;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ErrorBottomSheet extends BottomSheetDialogFragment {

    /**
     * Protected so subclasses can restyle or rewire these views inside their bindContent override.
     */
    protected TextView         titleText;
    protected TextView         descriptionText;
    protected BasicPaymentItem defaultItem;
    protected ImageView        closeBtn;
    protected TextView         otherPaymentsBtn;
    protected BasicPaymentItem walletItem;

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onOpenPaymentsClick(View view) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing BBInstantActivity in the task, clearing
        // activities above it and delivering this intent to it instead of creating a new instance.
        Intent intent = new Intent(view.getContext(), BBInstantActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("deeplink", "payment");
        startActivity(intent);
        // Dismissed after startActivity so the sheet does not stay over the payments screen.
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bb_layout_check_error, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = view.findViewById(R.id.text_title);
        new DueItem(view.findViewById(R.id.due_item));
        walletItem = new WalletItem(view.findViewById(R.id.wallet_item));
        defaultItem = new DefaultItem(view.findViewById(R.id.default_item));
        descriptionText = view.findViewById(R.id.text_description);
        closeBtn = view.findViewById(R.id.ic_close);
        otherPaymentsBtn = view.findViewById(R.id.btn_show_other_payments);
        // Must run last, because bindContent dereferences every field assigned above.
        bindContent();

    }

    /**
     * Overrides should call super first, since this sets the title, description and both rows that
     * they then adjust.
     */
    protected void bindContent() {
        titleText.setText(getTitle());
        descriptionText.setText(getDescription());

        // WalletItem.bind casts to Kwik24Credit, so this lookup must return that class.
        walletItem.bind(PaymentManager.get().getWallet(Payment.Type.KWIK24CREDIT));

        // When the wallet is itself the default, only its row is shown; the default row is hidden
        // and left unbound.
        if (PaymentManager.get().getDefaultPayment() == Payment.Type.KWIK24CREDIT) {
            defaultItem.hide();
        }
        else {
            defaultItem.bind(PaymentManager.get()
                                           .getWallet(PaymentManager.get().getDefaultPayment()));
        }

        // Listeners are attached here rather than in onViewCreated, so an override that skips
        // super leaves both buttons without handlers.
        closeBtn.setOnClickListener(view -> onCloseClick(view));
        otherPaymentsBtn.setOnClickListener(view -> onOpenPaymentsClick(view));
    }

    /**
     * Default texts for when a subclass does not override the hooks; they are read once, during
     * bindContent.
     */
    protected String getDescription() {
        return "Something went wrong, please try again.";
    }

    protected String getTitle() {
        return "Something went wrong";
    }

    /**
     * Only toggles a row view's visibility; BasicPaymentItem adds the logo, name, amount and
     * checkbox.
     */
    private static class BasicItem {

        protected View itemView;

        protected BasicItem(View itemView) {
            this.itemView = itemView;
        }

        public void hide() {
            itemView.setVisibility(View.GONE);
        }

        public void show() {
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each subclass constructor fills these fields from its own view ids; the getters let sheet
     * subclasses change a row after binding, and the setters replace the held views.
     */
    protected static abstract class BasicPaymentItem extends BasicItem {

        protected ImageView logo;
        protected TextView  name;
        protected TextView  amount;
        protected CheckBox  checkBox;

        protected BasicPaymentItem(View itemView) {
            super(itemView);
        }

        public abstract void bind(Payment.Wallet wallet);

        public TextView getAmount() {
            return amount;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public ImageView getLogo() {
            return logo;
        }

        public TextView getName() {
            return name;
        }

        public void setAmount(TextView amount) {
            this.amount = amount;
        }

        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public void setLogo(ImageView logo) {
            this.logo = logo;
        }

        public void setName(TextView name) {
            this.name = name;
        }
    }

    protected static class DefaultItem extends BasicPaymentItem {

        private DefaultItem(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text_payment_name);
            checkBox = itemView.findViewById(R.id.checkbox);
            logo = itemView.findViewById(R.id.logo);
            amount = itemView.findViewById(R.id.text_payment_amount);
        }

        @Override
        public void bind(Payment.Wallet wallet) {
            logo.setImageResource(wallet.model().type().logo());
            // Always shown checked, independent of the wallet's state.
            checkBox.setChecked(true);
            name.setText(wallet.model().displayName());
            amount.setText(itemView.getContext()
                                   .getResources()
                                   .getString(R.string.rupee_symbol)
                                   .concat(String.valueOf(wallet.model().balance())));
        }
    }

    /**
     * Wraps the due_item view with show and hide only; it has no bind step.
     */
    protected static class DueItem extends BasicItem {

        protected DueItem(View itemView) {
            super(itemView);
        }
    }

    protected static class WalletItem extends BasicPaymentItem {

        private WalletItem(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.bb_text_payment_name);
            checkBox = itemView.findViewById(R.id.bb_checkbox);
            logo = itemView.findViewById(R.id.bb_logo);
            amount = itemView.findViewById(R.id.bb_text_payment_amount);
        }

        @Override
        public void bind(Payment.Wallet wallet) {
            Kwik24Credit kwik24Credit = (Kwik24Credit) wallet;

            logo.setImageResource(kwik24Credit.model().type().logo());
            // The checkbox mirrors whether the credit wallet is enabled; the balance follows the
            // rupee_symbol string unformatted.
            checkBox.setChecked(kwik24Credit.isEnabled());
            name.setText(kwik24Credit.model().displayName());
            amount.setText(itemView.getContext()
                                   .getResources()
                                   .getString(R.string.rupee_symbol)
                                   .concat(String.valueOf(kwik24Credit.model().balance())));
        }
    }
}
