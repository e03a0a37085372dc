/*
 * Collects the part of an email address before the domain and lets the user pick an employer
 * domain from a spinner, then hands the joined address and the chosen domain's id to the host
 * LinkPaymentActivity. The fragment reaches the activity through getActivity(), calls
 * showEmailScreen when its view is built and again each time it becomes visible, and depends on
 * update(Employer) being called from outside to fill the spinner. The nested SpinnerAdapter holds
 * the domain list and builds its rows in code.
 */
package com.torsalix.bbinstant.core.payments.activity.link;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.payments.entity.Employer;

import java.util.ArrayList;
import java.util.List;

/**
 * This shows a get email screen with the employer domains for the given payment
 */
public class GetEmailFragment extends Fragment {

    protected LinkPaymentActivity paymentActivity;
    protected View rootView;
    protected Button continueButton;
    protected EditText emailInput;
    protected TextView descriptionText;
    protected SpinnerAdapter spinnerAdapter;
    protected Spinner domainSpinner;
    protected ImageView logoImage;

    /**
     * One listener serves the continue button and sends each click to handleClick, which picks the
     * action by view id.
     */
    private View.OnClickListener listener = (c) -> handleClick(c);


    private void handleClick(View c) {
        switch (c.getId()) {
            case R.id.btn_continue:
                onContinue();
                break;
        }
    }

    private void onContinue() {
        // getSelectedItem returns null while the adapter list is empty, for example before update
        // has run, so a tap on continue then does nothing.
        Employer.List domain = (Employer.List) domainSpinner.getSelectedItem();
        if (domain == null) {
            return;
        }
        String email = emailInput.getText().toString().concat(domain.getDomain());
        if (StringUtils.isValidEmail(email)) {
            email = email + "\n" + domain.getId();
            paymentActivity.submitContinue(email);
        } else {
            emailInput.setError("Enter a valid Email");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to LinkPaymentActivity, so attaching this fragment to any other
        // activity throws ClassCastException here.
        paymentActivity = (LinkPaymentActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bb_fragment_get_email, container, false);
        paymentActivity = (LinkPaymentActivity) getActivity();
        continueButton = rootView.findViewById(R.id.btn_continue);
        emailInput = rootView.findViewById(R.id.et_phone);
        descriptionText = rootView.findViewById(R.id.text_description);
        LinearLayout offerContainer = rootView.findViewById(R.id.offer_container);
        domainSpinner = rootView.findViewById(R.id.spinner);
        logoImage = rootView.findViewById(R.id.logo);
        // Logo and description come from the payment type the activity parsed from its intent, so
        // the activity's onCreate must already have set paymentType.
        logoImage.setImageResource(paymentActivity.paymentType.logo());
        descriptionText.setText(rootView.getContext()
                        .getString(R.string.link_payment_description, paymentActivity.paymentType.displayName()));

        continueButton.setOnClickListener(listener);

        spinnerAdapter = new SpinnerAdapter();
        domainSpinner.setAdapter(spinnerAdapter);
        // Hands the inflated root to the presenter as soon as the view exists, not only when the
        // page becomes visible.
        paymentActivity.showEmailScreen(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can be set before onAttach, while paymentActivity is still null, and the check
        // skips the presenter call in that case.
        if (isVisibleToUser && paymentActivity != null) {
            paymentActivity.showEmailScreen(rootView);
        }
    }

    public void update(Employer data) {
        // spinnerAdapter is only created in onCreateView, so calling update before the view exists
        // throws NullPointerException.
        spinnerAdapter.setItem(data.getList());
    }

    /**
     * Shows each Employer.List entry's domain string in a bold TextView built in code rather than
     * inflated from a layout.
     */
    public static class SpinnerAdapter extends BaseAdapter {
        private List<Employer.List> list;

        public SpinnerAdapter() {
            list = new ArrayList<>();
        }

        private View getRowItem(Context c) {
            TextView view = new TextView(c);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            // These padding values are raw pixels, so the spacing changes with screen density.
            view.setPadding(30, 15, 30, 15);
            view.setTextSize(12);
            view.setTextColor(c.getResources().getColor(R.color.bb_primary_text_color_dark));
            view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
            return view;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell entries apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused as it is; only new rows go through getRowItem, and the
            // TextView cast holds because every row comes from there.
            if (convertView == null) {
                view = getRowItem(parent.getContext());
            }

            ((TextView) view).setText(list.get(position).getDomain());
            return view;
        }

        public void setItem(List<Employer.List> data) {
            // Keeps the given list reference instead of copying it; a null argument would make
            // getCount throw.
            list = data;
            notifyDataSetChanged();
        }
    }
}
