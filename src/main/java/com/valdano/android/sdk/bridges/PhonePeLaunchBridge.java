/*
 * Lets a WebView page start a payment and ask for SDK details. Results go back to the page when
 * the host, through PPLaunchBridgeCallbacks, loads a javascript: URL that calls the page's named
 * function. startPayment stores the page context and callback name and turns the JSON, in either
 * the older redirect shape or the current one, into a RedirectRequest. It then asks the host to
 * launch an activity for result; the host must pass that result to onActivityResult, which sends
 * it to the stored callback. getPhonePeSDKInfo waits for a device id and replies with the SDK
 * context and a set of request headers. A second startPayment before the first result arrives
 * overwrites pageContext and callbackName.
 */
package com.valdano.android.sdk.bridges;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.model.OldRedirectResponse;
import com.valdano.intent.sdk.api.PhonePeInitException;
import com.valdano.intent.sdk.contracts.iDeviceIdListener;
import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.device.BooleanUtils;
import com.valdano.intent.sdk.device.DeviceInfo;
import com.valdano.intent.sdk.device.DeviceInfo2;
import com.valdano.intent.sdk.device.Logger2;
import com.valdano.intent.sdk.model.DataMap;
import com.valdano.intent.sdk.model.SdkConfig;
import com.valdano.intent.sdk.model.SdkContext;
import com.valdano.intent.sdk.network.ApiHostProvider;
import com.valdano.intent.sdk.network.model.RedirectRequest;

import org.json.JSONObject;

public class PhonePeLaunchBridge {
    public static final String TAG = "PhonePeLaunchBridge";
    private Context appContext;
    private String callbackName;
    private PPLaunchBridgeCallbacks callbacks;
    private ObjectFactory objectFactory;

    /**
     * Null when the factory could not be obtained during construction; getPhonePeSDKInfo then
     * refuses to run.
     */
    private DeviceInfo2 sdkConfig;
    private String pageContext;

    public PhonePeLaunchBridge(Context context, PPLaunchBridgeCallbacks callbacks2) {
        this.appContext = context;
        // Construction succeeds even if the factory lookup throws: the exception is only logged,
        // and objectFactory and sdkConfig stay null.
        try {
            this.objectFactory = PhonePe.getObjectFactory();
            this.sdkConfig = this.objectFactory.getInstance(DeviceInfo2.class);
        } catch (PhonePeInitException e) {
            Logger2.errorWithException(TAG, e.getMessage(), e);
        }
        this.callbacks = callbacks2;
    }

    @JavascriptInterface
    public void startPayment(String context, String data, String callback) {
        // All three inputs must be non-empty. Otherwise nothing is launched, and the page gets no
        // callback, only a log entry.
        if (!TextUtils.isEmpty(context) && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(callback)) {
            this.pageContext = context;
            this.callbackName = callback;
            RedirectRequest redirectRequest = null;
            try {
                OldRedirectResponse oldResponse = DataMap.fromJsonString(data, this.objectFactory, OldRedirectResponse.class);
                // The older shape is used only when the response is not inline and has a pay
                // redirect URL. It is wrapped in a synthetic success response of redirect type
                // WEB, so the same RedirectRequest parser handles both shapes.
                if (!oldResponse.getIsInLine() && oldResponse.getPayRedirectUrl() != null) {
                    Logger2.debug(TAG, "Going the old way");
                    // wrap the old redirect url into the new response format
                    JSONObject response = new JSONObject();
                    response.put("success", true);
                    response.put("code", "SUCCESS");
                    response.put("message", "Your request has been successfully completed.");
                    JSONObject redirectData = new JSONObject();
                    redirectData.put("redirectType", "WEB");
                    // The redirect URL is resolved against the base URL chosen by the boolean
                    // stored in ObjectFactory under the isUAT key.
                    redirectData.put("redirectURL", oldResponse.getPayRedirectUrl(ApiHostProvider.getBaseUrl(BooleanUtils.isTrue((Boolean) ObjectFactory.getObject("com.valdano.android.sdk.isUAT")))));
                    response.put("data", redirectData);
                    redirectRequest = DataMap.fromJsonString(response.toString(), this.objectFactory, RedirectRequest.class);
                }
                // Taken when the older shape did not apply, so the original data is parsed
                // directly as the current shape.
                if (redirectRequest == null) {
                    Logger2.debug(TAG, "Going the new way");
                    redirectRequest = DataMap.fromJsonString(data, this.objectFactory, RedirectRequest.class);
                }
                SdkConfig config = this.objectFactory.getInstance(SdkConfig.class);
                // Loading the config is best effort: a failure is logged and the payment still
                // goes ahead.
                try {
                    config.load(new JSONObject(data));
                } catch (Exception e) {
                    Logger2.errorWithException(TAG, e.getMessage(), e);
                }
                Intent payIntent = ((PhonePe) ObjectFactory.getObject(PhonePe.class.getCanonicalName())).getPayWithRedirectResponse(this.appContext, redirectRequest);
                // Without host callbacks the intent is built but never launched.
                if (this.callbacks != null) {
                    Logger2.debug(TAG, "starting PhonePeActivity for redirect response");
                    this.callbacks.launchPPActivityForResult(payIntent);
                }
                return;
            } catch (Exception e) {
                Logger2.errorWithException(TAG, String.format("exception caught in startPayment. exception message = {%s}.", e.getMessage()), e);
                return;
            }
        }
        Logger2.error(TAG, "startPayment request failed. one or more input (context/data/callback) empty or null");
    }

    /**
     * Only names made of identifier characters and dots get through, because the name is pasted
     * into the script unquoted. Each argument goes through toJsString, so quotes inside values
     * stay inside string literals. For example, name "app.onResult" with status "OK" gives
     * javascript:app.onResult("null"  , "OK" , ...).
     */
    final void sendCallback(String callbackName2, String status, String responseContext, String responseData) {
        if (!isFunctionReference(callbackName2)) {
            Logger2.error(TAG, "sendCallback returning, callback name is not a function reference");
            return;
        }
        // the first argument passed to the page is always the string "null"
        final String script = "javascript:" + callbackName2 + "(" + toJsString(null) + "  , " + toJsString(status) + " , " + toJsString(responseContext) + " , " + toJsString(responseData) + ") ";
        Logger2.verbose(TAG, String.format("onBridgeCallback webUrl = {%s}", new Object[]{script}));
        if (this.callbacks != null) {
            // Posted to the main looper because WebView methods must run on the UI thread, while
            // JavaScript interface calls arrive on a different thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    Logger2.debug(PhonePeLaunchBridge.TAG, "loadPPUrl is called.");
                    PhonePeLaunchBridge.this.callbacks.loadPPUrl(script);
                }
            });
        }
    }

    /**
     * String.valueOf turns null into the text null, so a missing value reaches the page as the
     * quoted string "null" and not as JavaScript null.
     */
    private static String toJsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Accepts only ASCII letters, digits, underscore, dollar and dot. The c > 127 test rejects
     * non-ASCII letters that isLetterOrDigit would accept. "window.cb" passes, while "cb()" or "a
     * b" fails.
     */
    private static boolean isFunctionReference(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c > 127 || !(Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.')) {
                return false;
            }
        }
        return true;
    }

    /**
     * With no Intent, a result of {"statusCode":"FAILED"} is built here. With an Intent, the
     * "key_txn_result" extra is forwarded as it is. If that extra is missing, put with null
     * removes the key and the page receives "{}". Either way the JSON goes to the page as the
     * status argument.
     */
    public void onActivityResult(int requestCode, Intent data) {
        String txnResult;
        JSONObject responseData = ObjectFactory.createJsonObject();
        try {
            if (data != null) {
                txnResult = data.getStringExtra("key_txn_result");
            } else {
                JSONObject txnResultJson = new JSONObject();
                txnResultJson.put("statusCode", "FAILED");
                txnResult = txnResultJson.toString();
            }
            responseData.put("key_txn_result", txnResult);
            sendCallback(this.callbackName, responseData.toString(), this.pageContext, null);
        } catch (Exception e) {
            // On failure the page still gets a callback, with the status argument as the string
            // "null".
            sendCallback(this.callbackName, null, this.pageContext, null);
            Logger2.errorWithException(TAG, String.format("Exception caught, message = {%s}", new Object[]{e.getMessage()}), e);
        }
    }

    @JavascriptInterface
    public void getPhonePeSDKInfo(final String context, String type, final String callback) {
        if (TextUtils.isEmpty(context) || TextUtils.isEmpty(callback)) {
            Logger2.error(TAG, "getPhonePeSDKInfo returning, either callback or context supplied is null/empty");
            return;
        }
        if (this.sdkConfig == null) {
            Logger2.error(TAG, "getPhonePeSDKInfo returning, sdk not initialised");
            return;
        }
        Logger2.verbose(TAG, "requesting device id..");
        this.sdkConfig.requestDeviceId(new iDeviceIdListener() {
            @Override
            public final void onDeviceIdAvailable(String deviceId) {
                Logger2.verbose(PhonePeLaunchBridge.TAG, "device id received");
                SdkContext requestContext = (SdkContext) PhonePeLaunchBridge.this.objectFactory.getInstance(SdkContext.class);
                JSONObject sdkResponse = ObjectFactory.createJsonObject();
                String str;
                try {
                    JSONObject headers = ObjectFactory.createJsonObject().put("Content-Type", "application/json").put("X-CHANNEL-ID", "phonepe_android_sdk").put("X-MERCHANT-APP-ID", PhonePeLaunchBridge.this.sdkConfig.getPackageName()).put("X-APP-ID", PhonePeLaunchBridge.this.sdkConfig.getAppId()).put("X-DEVICE-MANUFACTURER", DeviceInfo.getDeviceManufacturer()).put("X-DEVICE-MODEL", DeviceInfo.getDeviceModel()).put("X-OS-VERSION", DeviceInfo.getSdkVersion()).put("X-APP-VERSION", PhonePeLaunchBridge.this.sdkConfig.getAppVersionName()).put("X-SOURCE-VERSION", "1.0.5.5-1427-fk").put("X-NPCI-LIBRARY-VERSION", "1.5.0");
                    // The device id headers are added only for a non-empty id; the second one
                    // carries the normalizeDeviceId form of it.
                    if (deviceId != null && !deviceId.isEmpty()) {
                        headers.put("X-DEVICE-ID", deviceId);
                        headers.put("X-DEVICE-UPI-ID", DeviceInfo.normalizeDeviceId(deviceId));
                    }
                    sdkResponse.put("sdkContext", new JSONObject(requestContext.toJsonString()));
                    sdkResponse.put("sdkHeaders", headers);
                    // Status is "SUCCESS" only when the headers and the context were both built.
                    // On any exception it is "FAILED", and sdkResponse holds whatever keys were
                    // added before the failure, possibly none.
                    str = PhonePeLaunchBridge.this.objectFactory.createBaseModel("SUCCESS").toJsonString();
                } catch (Exception e) {
                    Logger2.errorWithException(PhonePeLaunchBridge.TAG, String.format("Exception caught, message = {%s}", new Object[]{e.getMessage()}), e);
                    str = PhonePeLaunchBridge.this.objectFactory.createBaseModel("FAILED").toJsonString();
                }
                PhonePeLaunchBridge.this.sendCallback(callback, str, context, sdkResponse.toString());
            }
        });
    }

    /**
     * Implemented by the host screen: one method launches the payment activity for result, the
     * other loads a javascript: URL into the page.
     */
    public interface PPLaunchBridgeCallbacks {
        void launchPPActivityForResult(Intent intent);

        void loadPPUrl(String url);
    }
}
