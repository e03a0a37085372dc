/*
 * Bridge object handed to the offers WebView; its annotated toast method can be called from page
 * JavaScript and shows a fixed short toast.
 */
package com.torsalix.bbinstant.ui.offers;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JavaScriptInterface {

    private Context mContext;

    public JavaScriptInterface(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void toast() {
        Toast.makeText(mContext, "Tosty toast", Toast.LENGTH_SHORT).show();
    }
}
