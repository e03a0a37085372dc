/*
 * Shows one web page in a WebView built in code to fill its parent. The URL goes in through init
 * as the "url" argument, and onCreateView loads it with JavaScript enabled. Load errors reported
 * to the inner WebViewClient appear as a short Snackbar.
 */
package com.torsalix.bbinstant.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

public class WebViewFragment extends Fragment {

    private WebView webView;
    private String type;

    /**
     * Non-static inner class, so it can reach the fragment's webView field for the Snackbar
     * anchor.
     */
    public class WebClinet extends WebViewClient {
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Snackbar.make(WebViewFragment.this.webView, "Something went wrong.", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Passing the URL in the arguments bundle instead of a field keeps it when the system
     * recreates the fragment.
     */
    public static WebViewFragment init(String url) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView= new WebView(getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebClinet());
        Bundle arguments = getArguments();
        // With no arguments or an empty URL, nothing is loaded and the WebView stays blank.
        if(arguments!=null && !TextUtils.isEmpty(arguments.getString("url")))
            webView.loadUrl(arguments.getString("url"));
        return webView;
    }
}
