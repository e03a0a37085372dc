/*
 * Builds one request and starts it at once through SimpleHttpAgent. For GET, the params map
 * becomes query parameters and the body is ignored. For any other CRUD value, the params are
 * ignored and the body is sent, with the enum constant's name as the HTTP method.
 */
package com.welnotro.customer.network;

import android.app.Activity;
import android.net.Uri;

import com.welnotro.customer.util.ApplicationConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * A request that starts as it is made: GET sends the params as the query, the other methods send
 * the body.
 */
public class DataHandler<T> {

    public DataHandler(Activity activity, String url, ResponseListener<T> listener, ContextErrorListener errorListener,
                       Class<T> type, HashMap<String, String> params, ApplicationConstants.CRUD method, String body) {
        if (method == ApplicationConstants.CRUD.GET) {
            // Uri.Builder percent-encodes each key and value. For example, params {vendorId=7}
            // turn a URL ending in /menu into /menu?vendorId=7.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    builder.appendQueryParameter(param.getKey(), param.getValue());
                }
            }
            new SimpleHttpAgent<>(activity, builder.build().toString(), listener, errorListener, type).get();
            // Without this return, a GET would also fall through and be sent a second time by the
            // line below.
            return;
        }
        new SimpleHttpAgent<>(activity, url, listener, errorListener, type).send(method.name(), body);
    }
}
