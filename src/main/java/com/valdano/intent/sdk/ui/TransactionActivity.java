/*
 * Base activity that shows a JavaScript-enabled WebView and loads the URL of the
 * TransactionRequest in its intent. It answers results by running, in that view, a script built
 * from SdkConfig's call format. Subclasses supply the presenter, which is destroyed along with the
 * activity.
 */
package com.valdano.intent.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.valdano.intent.sdk.api.TransactionRequest;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.device.SdkConfig;
import com.valdano.intent.sdk.mvp.BaseView;
import com.valdano.intent.sdk.mvp.Presenter;

/**
 * The SDK's web screen: a web view that opens the request's page and hands each result to the
 * page's callback function.
 */
public abstract class TransactionActivity extends Activity implements BaseView {
    /**
     * A static fallback set by attachDataFactory and shared by every instance. It is used only
     * when neither the intent nor the saved state carries a factory.
     */
    private static ObjectFactory attachedDataFactory;
    protected ObjectFactory dataFactory;
    private WebView webView;

    public static void attachDataFactory(ObjectFactory objectFactory) {
        attachedDataFactory = objectFactory;
    }

    public abstract Presenter getPresenter();

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lookup order is the intent's "data_factory" extra, then saved state under the same key,
        // then the attached static factory. dataFactory can still end up null.
        dataFactory = getIntent().getParcelableExtra("data_factory");
        if (dataFactory == null && savedInstanceState != null) {
            dataFactory = savedInstanceState.getParcelable("data_factory");
        }
        if (dataFactory == null) {
            dataFactory = attachedDataFactory;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        TransactionRequest request = getIntent().getParcelableExtra("request");
        if (request != null && request.getUrl() != null) {
            webView.loadUrl(request.getUrl());
        }
    }

    @Override
    public void onTransactionResult(String callbackName, String error, String response, String context, String body) {
        // The format is filled with the five arguments in order. The script is built on the
        // calling thread but loaded on the UI thread, where WebView calls must run.
        final String script = String.format(SdkConfig.getJavascriptCallFormat(), callbackName, error, response, context, body);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl(script);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
        super.onDestroy();
    }
}
