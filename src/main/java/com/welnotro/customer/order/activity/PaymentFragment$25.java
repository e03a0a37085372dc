package com.welnotro.customer.order.activity;

import com.welnotro.customer.model.Order;
import com.welnotro.customer.order.fragment.SimplWebViewFragment;
import com.welnotro.customer.util.AppUtils;
import com.welnotro.customer.util.view.GenericPopUpFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Opens the Simpl web flow for the captured order once the popup is confirmed.
 */
class PaymentFragment$25 implements GenericPopUpFragment.OnFragmentInteractionListener {

    final PaymentFragment fragment;
    final Order val$order;

    PaymentFragment$25(PaymentFragment fragment, Order order) {
        this.fragment = fragment;
        this.val$order = order;
    }

    @Override
    public void onPositiveInteraction() {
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
                fragment.paymentRejectedbyBackRegisterfor(val$order);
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
