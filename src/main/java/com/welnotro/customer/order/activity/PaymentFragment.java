/*
 * Runs the pay-later path for one order passed in the arguments. onCreateView shows the order's
 * total and enables the pay-later button only when an order is present; a click sends the order id
 * and amount to the eligibility endpoint. A usable response is stored in simplEligibilityResponse
 * and a confirmation popup opens; its listener later reads that field to build the web view's URL,
 * so the response must be stored before the popup is confirmed. Failures from the request or the
 * web view end in showPaymentErrorAlert, and a back press from the web view sets the cancelled
 * status.
 */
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
import com.welnotro.customer.order.fragment.SimplWebViewFragment;
import com.welnotro.customer.util.AppUtils;
import com.welnotro.customer.util.ApplicationConstants;
import com.welnotro.customer.util.view.GenericPopUpFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Pays the cart's order ("order" argument). Pay later asks the backend whether Simpl can take the
 * order, confirms with the user, then opens Simpl's page (SimplPopUpListener); the outcome is shown.
 */
public class PaymentFragment extends Fragment {

    /**
     * Written by every eligibility response, null or not, before it is checked; the popup listener
     * reads it when the user confirms, so it holds whichever response arrived last.
     */
    SimplEligibilityResponse simplEligibilityResponse;
    private Order order;
    private TextView tvPaymentStatus;

    /**
     * The arguments should hold a Serializable Order under the key "order"; without it the
     * fragment shows no total and keeps the button disabled.
     */
    public static PaymentFragment newInstance(Bundle args) {
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        // A missing bundle and a missing key both leave order null.
        order = getArguments() == null ? null : (Order) getArguments().getSerializable("order");
        TextView tvOrderTotal = view.findViewById(R.id.tv_order_total);
        Button btPayLater = view.findViewById(R.id.bt_pay_later);
        tvPaymentStatus = view.findViewById(R.id.tv_payment_status);
        if (order != null) {
            tvOrderTotal.setText(getString(R.string.order_total, order.getId(), order.getAmount()));
        }
        // Keeping the button off without an order means checkSimplEligibility, which dereferences
        // order, only runs when there is one.
        btPayLater.setEnabled(order != null);
        btPayLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSimplEligibility();
            }
        });
        return view;
    }

    /**
     * Both values go in as their string forms through concatenation, e.g. order id 42 becomes
     * "42"; the request is a GET to the eligibility URL with these parameters.
     */
    private void checkSimplEligibility() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", "" + order.getId());
        params.put("amount", "" + order.getAmount());
        new DataHandler<>(getActivity(), UrlConstant.SIMPL_ELIGIBILITY, new ResponseListener<SimplEligibilityResponse>() {
            @Override
            public void response(SimplEligibilityResponse response) {
                simplEligibilityResponse = response;
                // A null response, null data or a null redirection URL all count as failure,
                // because the confirmed popup needs that URL.
                if (response == null || response.getData() == null || response.getData().getRedirectionUrl() == null) {
                    showPaymentErrorAlert(getString(R.string.payment_failed));
                    return;
                }
                // The popup's listener gets this fragment and the order so it can open the web
                // view and report back; it is shown on the activity's fragment manager, so the
                // fragment must still be attached.
                GenericPopUpFragment.newInstance(getString(R.string.pay_later), getString(R.string.pay_later_confirm),
                        new SimplPopUpListener(PaymentFragment.this, order))
                        .show(getActivity().getSupportFragmentManager(), "Simpl_PopUp");
            }
        }, new ContextErrorListener() {
            @Override
            public void handleError(int code, String errorMessage, ErrorResponse errorResponse) {
                // Request failures end in the same status text and alert as a missing redirection
                // URL.
                showPaymentErrorAlert(errorMessage);
            }
        }, SimplEligibilityResponse.class, params, ApplicationConstants.CRUD.GET, "");
    }

    /** The user left the payment page: the order stays unpaid. */
    void paymentRejectedbyBackRegisterfor(Order order) {
        // Only the status text changes; unlike a failure, no dialog is shown.
        tvPaymentStatus.setText(getString(R.string.payment_cancelled));
    }

    void showPaymentErrorAlert(String message) {
        // With a message the status reads "<failed text>: <message>"; with null it is the failed
        // text alone.
        String text = getString(R.string.payment_failed) + (message == null ? "" : ": " + message);
        tvPaymentStatus.setText(text);
        // The alert repeats the message under the failed title and closes with OK, doing nothing
        // else.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.payment_failed)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Opens the Simpl web flow for the captured order once the popup is confirmed.
     */
    static class SimplPopUpListenerNoSource implements GenericPopUpFragment.OnFragmentInteractionListener {

        /**
         * Kept so the click can read the stored eligibility response and send results back to the
         * fragment.
         */
        final PaymentFragment fragment;
        final Order order;

        SimplPopUpListenerNoSource(PaymentFragment fragment, Order order) {
            this.fragment = fragment;
            this.order = order;
        }

        @Override
        public void onPositiveInteraction() {
            // Starts empty so that a failed encoding still yields a URL with an empty
            // merchant_payload; UTF-8 is a charset every Java platform supports.
            String encodedMerchantPayload = "";
            try {
                // Percent-encodes the JSON for a query value, e.g. company_id 12 gives
                // %7B%22company_id%22%3A12%7D.
                encodedMerchantPayload = URLEncoder.encode("{\"company_id\":" + AppUtils.getConfig(fragment.getActivity()).getCompany_id() + "}", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Joins with "&", so the redirection URL must already hold a query string;
            // simplEligibilityResponse data must be set.
            SimplWebViewFragment.newInstance(fragment.simplEligibilityResponse.getData().getRedirectionUrl() + "&merchant_payload=" + encodedMerchantPayload, new SimplWebViewFragment.OnRedirectListener() {
                @Override
                public void onBackClicked(Map<String, String> data) {
                    // Going back from the web view reports the payment as cancelled.
                    fragment.paymentRejectedbyBackRegisterfor(order);
                }

                @Override
                public void onRedirect(String url, boolean isSuccess, String data) {
                    // A successful redirect does nothing here.
                    if (!isSuccess) {
                        fragment.showPaymentErrorAlert(data);
                    }
                }
            }).show(fragment.getActivity().getSupportFragmentManager(), "Payment_WebView");
        }

        @Override
        public void onNegativeInteraction() {

        }
    }

    /**
     * Listener installed by checkSimplEligibility; it differs from SimplPopUpListenerNoSource only
     * in adding a source field to the merchant payload.
     */
    static class SimplPopUpListener implements GenericPopUpFragment.OnFragmentInteractionListener {

        final PaymentFragment fragment;
        final Order order;

        SimplPopUpListener(PaymentFragment fragment, Order order) {
            this.fragment = fragment;
            this.order = order;
        }

        @Override
        public void onPositiveInteraction() {
            // Left empty if encoding fails, so the URL still ends with merchant_payload=.
            String encodedMerchantPayload = "";
            try {
                // Adds a source field, e.g. company_id 12 encodes to
                // %7B%22company_id%22%3A12%2C%22source%22%3A%22android%22%7D.
                encodedMerchantPayload = URLEncoder.encode("{\"company_id\":" + AppUtils.getConfig(fragment.getActivity()).getCompany_id() + ",\"source\":\"android\"}", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The redirection URL needs an existing query string for the "&" join, and
            // simplEligibilityResponse must hold data.
            SimplWebViewFragment.newInstance(fragment.simplEligibilityResponse.getData().getRedirectionUrl() + "&merchant_payload=" + encodedMerchantPayload, new SimplWebViewFragment.OnRedirectListener() {
                @Override
                public void onBackClicked(Map<String, String> data) {
                    // Leaving the web view by back counts as a rejected payment.
                    fragment.paymentRejectedbyBackRegisterfor(order);
                }

                @Override
                public void onRedirect(String url, boolean isSuccess, String data) {
                    // On failure the redirect's data string becomes both the alert message and
                    // part of the status text.
                    if (!isSuccess) {
                        fragment.showPaymentErrorAlert(data);
                    }
                }
            }).show(fragment.getActivity().getSupportFragmentManager(), "Payment_WebView");
        }

        /**
         * Declining the popup does nothing.
         */
        @Override
        public void onNegativeInteraction() {

        }
    }
}
