/*
 * Shows a checkout summary for the KWIK24CREDIT wallet taken from PaymentManager: the amount
 * passed in the "amount" extra, the wallet's amount due, and the extra balance still required.
 * When nothing more is required, it reports success through CheckoutResult and closes at once.
 * Otherwise the checkout button opens ZetaSodexoActivity's TPIN page for the remaining sum, and
 * whatever result comes back is recorded in CheckoutResult before this activity finishes.
 */
package com.torsalix.bbinstant.core.payments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.payments.model.CheckoutResult;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Credit;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;

public class CheckoutDialogActivity extends AppCompatActivity {

	private TextView mMinBalanceText;
	private TextView mMinMoreBalanceText;
	private TextView mDueAmountText;
	private TextView mTotalRequiredAmountText;
	private ImageView mCloseBtn;
	private Button checkoutBtn;

	@SuppressWarnings("ConstantConditions")
	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bb_layout_checkout_template);
		mMinMoreBalanceText = findViewById(R.id.text_minimum_more_required);
		mMinBalanceText = findViewById(R.id.text_min_balance);
		mDueAmountText = findViewById(R.id.text_due_amount);
		mTotalRequiredAmountText = findViewById(R.id.text_total_balance_required);
		mCloseBtn = findViewById(R.id.ic_close);
		checkoutBtn = findViewById(R.id.btn_checkout);

		mCloseBtn.setOnClickListener(this::onCloseClicked);
		checkoutBtn.setOnClickListener(this::onCheckoutClicked);

		Kwik24Credit instance =
				(Kwik24Credit) PaymentManager.get().getWallet(Payment.Type.KWIK24CREDIT);

		// A missing extra defaults to 0.00, which leaves only the due amount to cover.
		double credit = getIntent().getDoubleExtra("amount", 0.00);
		mDueAmountText.setText(StringUtils.prefixRupeeSymbol(this, (int) instance.amountDue()));

		boolean isCreditEnabled = instance.isEnabled();
		// The required total is credit plus dues, minus the wallet balance when credit is enabled.
		// For example, amount 500, due 100 and balance 450 give 150. A balance of 700 gives -100,
		// which triggers the early finish below.
		double totalBalance = credit + instance.amountDue();

		if (isCreditEnabled) {
			totalBalance -= instance.model().balance();
		}

		// With no dues, the due and total rows are hidden by hiding each text view's parent view.
		if (instance.amountDue() <= 0) {
			if (mDueAmountText.getParent() instanceof View) {
				((View) mDueAmountText.getParent()).setVisibility(View.GONE);
			}

			if (mTotalRequiredAmountText.getParent() instanceof View) {
				((View) mTotalRequiredAmountText.getParent()).setVisibility(View.GONE);
			}
		}

		// The (int) casts drop any fraction, so 149.75 shows as 149 here, while the title line
		// below, built with String.valueOf, shows 149.75.
		mMinBalanceText.setText(StringUtils.prefixRupeeSymbol(this, (int) credit));
		mMinMoreBalanceText.setText(getString(R.string.sodexo_checkout_title,
				String.valueOf(totalBalance)));
		mTotalRequiredAmountText.setText(StringUtils.prefixRupeeSymbol(this, (int) totalBalance));
		totalAmount = totalBalance;

		// Zero or negative means the balance already covers the payment, so success is recorded
		// without opening any page.
		if (totalAmount <= 0) {
			CheckoutResult.get().setResult(true);
			finish();
		}
	}

	private double totalAmount;

	private void onCloseClicked(View v) {
		onBackPressed();
	}

	private void onCheckoutClicked(View v) {
		ZetaSodexoActivity.startTPINPage(this, totalAmount);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode,
	                                          @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK counts as success; a cancel, a back press or any other code records
		// false. The request code is not checked.
		CheckoutResult.get().setResult(resultCode == RESULT_OK);
		finish();
	}
}
