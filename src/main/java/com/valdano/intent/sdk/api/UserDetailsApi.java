/*
 * Looks up the user registered under a phone number. The ObjectFactory builds it and supplies its
 * executor and network service. fetchUserDetails sends {"phoneNumber": ...} to the userDetails
 * endpoint on the UAT or the production host, as chosen in PhonePe.init, and reports the outcome
 * to the callback from the executor's thread.
 */
package com.valdano.intent.sdk.api;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactoryInitializable;
import com.valdano.intent.sdk.device.BooleanUtils;
import com.valdano.intent.sdk.device.SdkConfig;
import com.valdano.intent.sdk.network.ApiHostProvider;
import com.valdano.intent.sdk.network.NetworkService;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the SDK's server for the merchant user registered under a phone number. */
public class UserDetailsApi implements ObjectFactoryInitializable {
    private ObjectFactory objectFactory;

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
        // Set only here, so an instance made with new instead of ObjectFactory.get fails on its
        // first fetch.
        this.objectFactory = objectFactory;
    }

    @Override
    public boolean isCachingAllowed() {
        // Not cached, so each ObjectFactory.get call builds a new instance.
        return false;
    }

    /** Runs on the SDK's executor; the callback gets the raw response text or the status code. */
    public void fetchUserDetails(final String phoneNumber, final ApiCallback callback) {
        objectFactory.get(SdkConfig.class).executor.execute(new Runnable() {
            @Override
            public void run() {
                String url = ApiHostProvider.getBaseUrl(BooleanUtils.isTrue((Boolean) ObjectFactory.getValue("com.valdano.android.sdk.isUAT"))) + "/apis/v1/sdk/userDetails";
                HashMap<String, String> headers = ObjectFactory.newHashMap();
                try {
                    String body = new JSONObject().put("phoneNumber", phoneNumber).toString();
                    NetworkService.Response response = objectFactory.get(NetworkService.class).send(url, true, headers, body);
                    if (response.success) {
                        callback.onSuccess(response.body);
                    } else {
                        // A failed response passes on its status code and body text.
                        callback.onError(response.statusCode, response.body);
                    }
                } catch (JSONException e) {
                    // The code -1 marks a request body that could not be built, not an HTTP
                    // status.
                    callback.onError(-1, e.getMessage());
                }
            }
        });
    }
}
