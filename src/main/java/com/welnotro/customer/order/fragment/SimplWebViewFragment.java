/*
 * Shows a payment page in a JavaScript-enabled WebView inside a dialog and checks each navigation
 * for the callback prefix. A matching URL is parsed for its status and message query parameters,
 * reported through onRedirect, and the dialog is dismissed. A cancel before that reports a map
 * holding status "abandoned" through onBackClicked. The redirected flag keeps the two reports
 * apart. The listener field is set only by newInstance.
 */
package com.welnotro.customer.order.fragment;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.welnotro.customer.network.UrlConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the Simpl payment page. When the page sends the user back to the app's callback URL, the
 * listener gets the outcome (its "status" and "message"); leaving with back counts as abandoned.
 */
public class SimplWebViewFragment extends DialogFragment {

    public interface OnRedirectListener {
        void onBackClicked(Map<String, String> data);

        void onRedirect(String url, boolean isSuccess, String data);
    }

    private OnRedirectListener listener;
    /**
     * Set once the callback URL is seen, so a later cancel does not also report "abandoned".
     */
    private boolean redirected;

    public static SimplWebViewFragment newInstance(String url, OnRedirectListener listener) {
        SimplWebViewFragment fragment = new SimplWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(UrlConstant.SIMPL_CALLBACK)) {
                    Uri uri = Uri.parse(url);
                    redirected = true;
                    // isSuccess is true only for status exactly "success":
                    // "?status=success&message=ok" gives (url, true, "ok"). A missing status gives
                    // false, and a missing message is passed as null.
                    listener.onRedirect(url, "success".equals(uri.getQueryParameter("status")), uri.getQueryParameter("message"));
                    dismissAllowingStateLoss();
                    // Returning true stops the WebView from loading the callback URL; false lets
                    // every other URL load as normal.
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (!redirected) {
            HashMap<String, String> data = new HashMap<>();
            data.put("status", "abandoned");
            listener.onBackClicked(data);
        }
    }
}
