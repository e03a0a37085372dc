/*
 * Asks for a mobile number and, once StringUtils.isValidMobile accepts it, passes the text
 * unchanged to the host LinkPaymentActivity through submitContinue. Like the email screen, it
 * casts its host to LinkPaymentActivity, fills its logo and description from the activity's
 * payment type, and calls showNumberScreen both when its view is created and each time it becomes
 * visible.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;

/**
 * This shows a get number screen for the given payment
 */
public class GetNumberFragment extends Fragment {

    protected LinkPaymentActivity paymentActivity;
    protected View rootView;
    protected Button continueButton;
    protected EditText phoneInput;
    protected TextView descriptionText;
    protected ImageView logoImage;

    private View.OnClickListener listener = (c) -> handleClick(c);


    private void handleClick(View c) {
        switch (c.getId()) {
            case R.id.btn_continue:
                onContinue();
                break;
        }
    }

    private void onContinue() {
        // The same raw text is validated and then submitted, with no trimming, so isValidMobile
        // alone decides whether spaces or other characters get through.
        if (StringUtils.isValidMobile(phoneInput.getText().toString())) {
            paymentActivity.submitContinue(phoneInput.getText().toString());
        } else {
            // On failure only the field error is shown and nothing reaches the presenter.
            phoneInput.setError("Enter a valid Phone number");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here fails with ClassCastException if the host is not a LinkPaymentActivity.
        paymentActivity = (LinkPaymentActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bb_fragment_get_number, container, false);
        paymentActivity = (LinkPaymentActivity) getActivity();
        continueButton = rootView.findViewById(R.id.btn_continue);
        phoneInput = rootView.findViewById(R.id.et_phone);
        descriptionText = rootView.findViewById(R.id.text_description);
        LinearLayout offerContainer = rootView.findViewById(R.id.offer_container);
        logoImage = rootView.findViewById(R.id.logo);
        logoImage.setImageResource(paymentActivity.paymentType.logo());
        descriptionText.setText(rootView.getContext()
                .getString(R.string.link_payment_description, paymentActivity.paymentType.displayName()));

        continueButton.setOnClickListener(listener);

        // Notifies the presenter with the new root right after inflation, before any visibility
        // change.
        paymentActivity.showNumberScreen(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips the callback when the hint arrives before onAttach has set paymentActivity.
        if (isVisibleToUser && paymentActivity != null) {
            paymentActivity.showNumberScreen(rootView);
        }
    }
}
