package com.welnotro.customer.network;

import android.app.Activity;
import android.net.Uri;

import com.welnotro.customer.util.ApplicationConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * A request that starts as soon as it is made: the params go in the query string, the body (for
 * a POST) as JSON.
 */
public class DataHandler<T> {

    public DataHandler(Activity activity, String url, ResponseListener<T> listener, ContextErrorListener errorListener,
                       Class<T> type, HashMap<String, String> params, ApplicationConstants.CRUD method, String body) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        SimpleHttpAgent<T> agent = new SimpleHttpAgent<>(activity, builder.build().toString(), listener, errorListener, type);
        if (method == ApplicationConstants.CRUD.GET) {
            agent.get();
        } else {
            agent.post(body);
        }
    }
}
