/*
 * Shows an offers web page inside a WebView. The presenter decides which address to load, from the
 * fragment arguments or the saved settings, and calls back into loadUrl. Because of that, the
 * WebView must be set up in onViewCreated before onViewLoad runs. Page scripts get JavaScript
 * enabled and a bridge object, and a failed load shows a short toast.
 */
package com.torsalix.bbinstant.ui.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.ui.NavigationFragment;

public class FragmentOffers extends NavigationFragment implements OffersContract.View {

	private OffersContract.Presenter mPresenter;

	private WebView mWebView;

	/**
	 * The arguments bundle may carry a "url" string, which OfferPresenter loads in place of the
	 * settings address.
	 */
	public static FragmentOffers newInstance(Bundle arguments) {
		FragmentOffers offers = new FragmentOffers();
		offers.setArguments(arguments);
		return offers;
	}

	@Override
	public void loadUrl(String url) {
		// Relies on mWebView, which is only assigned in onViewCreated.
		mWebView.loadUrl(url);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mPresenter = new OfferPresenter(this);
		return inflater.inflate(R.layout.bb_fragment_offers, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle("Offers");
		mWebView = view.findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new ChromeClient());
		mWebView.setWebViewClient(new WebClient());
		// Page scripts reach the bridge's toast method as JavaScriptInterface.toast().
		mWebView.addJavascriptInterface(new JavaScriptInterface(view.getContext()), "JavaScriptInterface");
		mPresenter = new OfferPresenter(this);
		mPresenter.onViewLoad(getArguments());
	}

	private class ChromeClient extends WebChromeClient {

	}

	private class WebClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			Toast.makeText(view.getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
		}
	}

}
