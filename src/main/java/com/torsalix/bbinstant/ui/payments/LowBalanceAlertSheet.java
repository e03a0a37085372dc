/*
 * Shows a bottom sheet telling the user how much more balance a purchase needs, comparing the
 * KWIK24CREDIT wallet with the default payment wallet. Both wallets are read from PaymentManager
 * when the fragment instance is created. onViewCreated then wires the views, binds the wallet row
 * and picks one of two calculations, depending on whether the default payment is that same wallet.
 * The other-payments button asks the hosting BBInstantActivity to swap in a PaymentFragment, and
 * close simply dismisses.
 */
package com.torsalix.bbinstant.ui.payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Credit;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class LowBalanceAlertSheet extends BottomSheetDialogFragment {

    /**
     * Resolved in a field initializer, so PaymentManager must already hold this wallet when
     * getInstance() constructs the sheet; the cast throws ClassCastException if getWallet returns
     * a non-Kwik24Credit object for this type.
     */
    private Kwik24Credit      wallet = (Kwik24Credit) PaymentManager.get()
                                                                    .getWallet(Payment.Type.KWIK24CREDIT);
    /**
     * Captured once at construction, so a later change of default payment is not reflected until a
     * new sheet is created.
     */
    private Payment.Wallet    defaultWallet = PaymentManager.get().getWallet(PaymentManager.get()
                                                                                          .getDefaultPayment());
    private TextView          mMinMoreBalanceText;
    private TextView          mMinBalanceText;
    private TextView          mDueAmountText;
    private BasicItem         defaultItem;
    private ImageView         closeBtn;
    private TextView          mMoreOptionsBtn;
    private BasicItem         walletItem;
    private LinearLayout      llDueAmount;

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Does nothing when the host is not a BBInstantActivity, and the sheet is not dismissed in
     * either case.
     */
    private void onOtherPaymentsClick(View view) {
        if (getActivity() instanceof BBInstantActivity) {
            ((BBInstantActivity) getActivity()).switchFragment(PaymentFragment.newInstance(null));
        }
    }

    public static LowBalanceAlertSheet getInstance() {
        return new LowBalanceAlertSheet();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; all view lookup and binding happens in onViewCreated.
        return inflater.inflate(R.layout.bb_layout_low_balance_alert_template, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMinMoreBalanceText = view.findViewById(R.id.text_minimum_more_required);
        mMinBalanceText = view.findViewById(R.id.text_min_balance);
        mDueAmountText = view.findViewById(R.id.text_due_amount);
        closeBtn = view.findViewById(R.id.ic_close);
        mMoreOptionsBtn = view.findViewById(R.id.btn_show_other_payments);
        // The two row wrappers look up different child ids (bb_-prefixed for the wallet row),
        // matching the views inside wallet_item and default_item respectively.
        walletItem = new WalletItem(view.findViewById(R.id.wallet_item));
        defaultItem = new DefaultItem(view.findViewById(R.id.default_item));
        llDueAmount = view.findViewById(R.id.ll_alert_due_amount);

        closeBtn.setOnClickListener(view1 -> onCloseClick(view1));
        mMoreOptionsBtn.setOnClickListener(view1 -> onOtherPaymentsClick(view1));

        // The wallet row is bound in both branches below; only the default row and the amounts
        // depend on which branch runs.
        walletItem.bind(wallet);
        double requiredAmount;
        double goodBalance;
        double duAmount;
        // Compares types rather than object identity, so the single-wallet path runs whenever
        // KWIK24CREDIT is the default payment.
        if (defaultWallet.model().type() == wallet.model().type()) {

            defaultItem.hide();

            // Example: minimumBalance 500 and balance 200 give requiredAmount 300; with amountDue
            // 120, duAmount is (int)(500 - 120) = 380, shown beside a due amount of 120.
            requiredAmount = wallet.model().minimumBalance() - wallet.model().balance();
            goodBalance = wallet.model().minimumBalance();
            duAmount = (int) (wallet.model().minimumBalance() - wallet.amountDue());
            mMinMoreBalanceText.setText(getResources().getString(R.string.you_need_more_to_make_this_purchase,
                                                                 StringUtils.trimDouble(requiredAmount)));

            mMinBalanceText.setText(StringUtils.prefixRupeeSymbol(mMinBalanceText.getContext(), (int) duAmount));
            mDueAmountText.setText(StringUtils.prefixRupeeSymbol(mMinBalanceText.getContext(), (int) wallet.amountDue()));

            // Hides the due-amount block only when nothing is owed; any positive due keeps it
            // visible.
            if (wallet.amountDue() <= 0) {
                llDueAmount.setVisibility(View.GONE);
            }

            // Returning here keeps the default-wallet calculation below from overwriting these
            // texts.
            return;
        }

        defaultItem.show();

        defaultItem.bind(defaultWallet);

        // With the wallet enabled, its balance counts toward the default wallet's minimum; when
        // disabled it contributes nothing.
        requiredAmount = wallet.isEnabled()
                         ? defaultWallet.model().minimumBalance() - wallet.model().balance()
                         : defaultWallet.model().minimumBalance();

        // Example: default minimum 1000, enabled wallet balance 200 and default balance 300 give
        // 1000 - 200 - 300 = 500; with the wallet disabled it is 1000 - 300 = 700.
        requiredAmount = requiredAmount - defaultWallet.model().balance();
        goodBalance = defaultWallet.model().minimumBalance();
        // Kept as a double here, unlike the single-wallet branch, and truncated only by the int
        // cast when displayed.
        duAmount = defaultWallet.model().minimumBalance() - wallet.amountDue();
        mMinMoreBalanceText.setText(getResources().getString(R.string.you_need_more_to_make_this_purchase,
                                                             StringUtils.trimDouble(requiredAmount)));

        mMinBalanceText.setText(StringUtils.prefixRupeeSymbol(mMinBalanceText.getContext(), (int) duAmount));
        mDueAmountText.setText(StringUtils.prefixRupeeSymbol(mMinBalanceText.getContext(), (int) wallet.amountDue()));

        if (wallet.amountDue() <= 0) {
            llDueAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views of one payment row; each subclass fills the protected fields from its own
     * ids and defines how a wallet is rendered.
     */
    private static abstract class BasicItem {

        protected View     itemView;
        protected TextView name;
        protected TextView amount;
        protected CheckBox checkBox;
        protected ImageView logo;

        private BasicItem(View view) {
            itemView = view;
        }

        public abstract void bind(Payment.Wallet wallet);

        public void hide() {
            itemView.setVisibility(View.GONE);
        }

        public void show() {
            itemView.setVisibility(View.VISIBLE);
        }

    }

    private static class WalletItem extends BasicItem {

        private WalletItem(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.bb_text_payment_name);
            checkBox = itemView.findViewById(R.id.bb_checkbox);
            logo = itemView.findViewById(R.id.bb_logo);
            amount = itemView.findViewById(R.id.bb_text_payment_amount);
        }

        @Override
        public void bind(Payment.Wallet wallet) {
            // Expects the Kwik24Credit wallet; the checkbox mirrors its enabled flag.
            Kwik24Credit kwik24Credit = (Kwik24Credit) wallet;

            logo.setImageResource(kwik24Credit.model().type().logo());
            checkBox.setChecked(kwik24Credit.isEnabled());
            name.setText(kwik24Credit.model().displayName());
            // The balance is shown by concatenating the rupee_symbol string with String.valueOf of
            // the balance, without the trimming used for the headline amount.
            amount.setText(itemView.getContext()
                                   .getResources()
                                   .getString(R.string.rupee_symbol)
                                   .concat(String.valueOf(kwik24Credit.model().balance())));
        }
    }

    private static class DefaultItem extends BasicItem {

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
            // The checkbox is always set checked, whatever the wallet's state.
            checkBox.setChecked(true);
            name.setText(wallet.model().displayName());
            amount.setText(itemView.getContext()
                                   .getResources()
                                   .getString(R.string.rupee_symbol)
                                   .concat(String.valueOf(wallet.model().balance())));
        }
    }
}
