package com.welnotro.customer.order.activity;

import com.welnotro.customer.model.Order;
import com.welnotro.customer.order.fragment.SimplWebViewFragment;
import com.welnotro.customer.util.AppUtils;
import com.welnotro.customer.util.view.GenericPopUpFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

class PaymentFragment$26 implements GenericPopUpFragment.OnFragmentInteractionListener {

    final PaymentFragment fragment;
    final Order val$order;

    PaymentFragment$26(PaymentFragment fragment, Order order) {
        this.fragment = fragment;
        this.val$order = order;
    }

    @Override
    public void onPositiveInteraction() {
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
                fragment.paymentRejectedbyBackRegisterfor(val$order);
            }

            @Override
            public void onRedirect(String url, boolean isSuccess, String data) {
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
