/*
 * Shows one HTML string in a WebView: init stores the string in the fragment arguments, which
 * survive recreation, and onCreateView loads it.
 */
package com.torsalix.bbinstant.ui.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * One FAQ tab: the given HTML shown in a WebView.
 */
public class FaqFragment extends Fragment {

    private static final String KEY_HTML = "html";

    public static Fragment init(String html) {
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putString(KEY_HTML, html);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // Missing arguments or a missing key give an empty page instead of a null string.
        String html = getArguments() != null ? getArguments().getString(KEY_HTML, "") : "";
        // With a null base URL the page loads as about:blank, so relative links in the HTML
        // resolve against no site.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        return webView;
    }
}
