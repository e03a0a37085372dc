package com.welnotro.customer.order.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.welnotro.customer.R;
import com.welnotro.customer.model.ErrorResponse;
import com.welnotro.customer.model.Order;
import com.welnotro.customer.model.SimplEligibilityResponse;
import com.welnotro.customer.network.ContextErrorListener;
import com.welnotro.customer.network.DataHandler;
import com.welnotro.customer.network.ResponseListener;
import com.welnotro.customer.network.UrlConstant;
import com.welnotro.customer.util.ApplicationConstants;
import com.welnotro.customer.util.view.GenericPopUpFragment;

import java.util.HashMap;

/**
 * Pays the cart's order ("order" argument). Pay later asks the backend whether Simpl can take the
 * order, confirms with the user, then opens Simpl's page (PaymentFragment$26); the outcome is shown.
 */
public class PaymentFragment extends Fragment {

    SimplEligibilityResponse simplEligibilityResponse;
    private Order order;
    private TextView tvPaymentStatus;

    public static PaymentFragment newInstance(Bundle args) {
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        order = getArguments() == null ? null : (Order) getArguments().getSerializable("order");
        TextView tvOrderTotal = view.findViewById(R.id.tv_order_total);
        Button btPayLater = view.findViewById(R.id.bt_pay_later);
        tvPaymentStatus = view.findViewById(R.id.tv_payment_status);
        if (order != null) {
            tvOrderTotal.setText(getString(R.string.order_total, order.getId(), order.getAmount()));
        }
        btPayLater.setEnabled(order != null);
        btPayLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSimplEligibility();
            }
        });
        return view;
    }

    private void checkSimplEligibility() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", "" + order.getId());
        params.put("amount", "" + order.getAmount());
        new DataHandler<>(getActivity(), UrlConstant.SIMPL_ELIGIBILITY, new ResponseListener<SimplEligibilityResponse>() {
            @Override
            public void response(SimplEligibilityResponse response) {
                simplEligibilityResponse = response;
                if (response == null || response.getData() == null || response.getData().getRedirectionUrl() == null) {
                    showPaymentErrorAlert(getString(R.string.payment_failed));
                    return;
                }
                GenericPopUpFragment.newInstance(getString(R.string.pay_later), getString(R.string.pay_later_confirm),
                        new PaymentFragment$26(PaymentFragment.this, order))
                        .show(getActivity().getSupportFragmentManager(), "Simpl_PopUp");
            }
        }, new ContextErrorListener() {
            @Override
            public void handleError(int code, String errorMessage, ErrorResponse errorResponse) {
                showPaymentErrorAlert(errorMessage);
            }
        }, SimplEligibilityResponse.class, params, ApplicationConstants.CRUD.GET, "");
    }

    /** The user left the payment page: the order stays unpaid. */
    void paymentRejectedbyBackRegisterfor(Order order) {
        tvPaymentStatus.setText(getString(R.string.payment_cancelled));
    }

    void showPaymentErrorAlert(String message) {
        String text = getString(R.string.payment_failed) + (message == null ? "" : ": " + message);
        tvPaymentStatus.setText(text);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.payment_failed)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
