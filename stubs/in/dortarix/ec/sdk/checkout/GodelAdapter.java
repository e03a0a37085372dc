/*
 * Stand-in for the checkout SDK's browser adapter (in.dortarix.ec.sdk, not served): a plain payment
 * stand-in. The service stand-in declines every transaction, so no payment page is ever opened.
 */
package in.dortarix.ec.sdk.checkout;

import android.app.Activity;

import in.dortarix.ec.sdk.api.ExpressCheckoutService;
import in.dortarix.ec.sdk.api.core.AbstractPayment;
import in.dortarix.juspaysafe.BrowserCallback;
import in.dortarix.juspaysafe.BrowserParams;

import java.io.IOException;

public class GodelAdapter {

    private GodelAdapter() {
    }

    public static void startBrowser(Activity activity, BrowserCallback callback, BrowserParams params) throws IOException {
        throw new IOException("No payment browser in this build");
    }

    public static BrowserParams generateBasicBrowserParams(BrowserParams params, AbstractPayment payment,
                                                           ExpressCheckoutService.ExpressCheckoutResponse response) {
        return params;
    }
}
