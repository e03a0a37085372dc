/*
 * Sends one JSON request with OkHttp off the main thread and delivers the outcome on the main
 * thread. send builds the request and enqueues it on one client shared by all instances. Its
 * callback reads the body text and parses it with Gson into either the caller's class or
 * ErrorResponse. It then posts the result to the listener, or through fail to the error listener.
 * get and both post overloads only choose the method and body text for send. An instance keeps the
 * URL, both listeners, the target class and a main-looper Handler; the context argument is not
 * stored.
 */
package com.welnotro.customer.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSerializer;
import com.welnotro.customer.model.ErrorResponse;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One JSON request to the backend (OkHttp). The answer is parsed into the given class and handed
 * to the listener on the main thread; a failure goes to the error listener.
 */
public class SimpleHttpAgent<T> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * A single static client, so every request shares its connection pool and dispatcher.
     * Connecting and reading each time out after 15 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private final String url;
    private final ResponseListener<T> listener;
    private final ContextErrorListener errorListener;
    private final Class<T> type;
    /**
     * Each instance creates its own Handler on the main looper. Posting through it moves every
     * listener call off OkHttp's callback thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public SimpleHttpAgent(Context context, String url, ResponseListener<T> listener, ContextErrorListener errorListener, Class<T> type) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
        this.type = type;
    }

    public void get() {
        send("GET", null);
    }

    public void post(String json) {
        send("POST", json);
    }

    /** Posts the object as JSON; each entry serializes the class it names. */
    public void post(Object body, HashMap<String, JsonSerializer> serializers) {
        GsonBuilder builder = new GsonBuilder();
        for (Map.Entry<String, JsonSerializer> entry : serializers.entrySet()) {
            try {
                // Class.forName needs a fully qualified name. Each serializer is registered for
                // exactly that class, through Gson's registerTypeAdapter.
                builder.registerTypeAdapter(Class.forName(entry.getKey()), entry.getValue());
            } catch (ClassNotFoundException e) {
                // An unknown class name stops here with the name as the message, before any
                // request is sent.
                throw new IllegalArgumentException(entry.getKey(), e);
            }
        }
        send("POST", builder.create().toJson(body));
    }

    void send(String method, String body) {
        Request request = new Request.Builder()
                .url(url)
                .method(method, body == null ? null : RequestBody.create(JSON, body))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp reports timeouts as InterruptedIOException subclasses, which become 408.
                // Any other I/O failure, such as no connection, becomes 0. Message and error body
                // are both null.
                fail(e instanceof InterruptedIOException ? 408 : 0, null, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // string() reads the whole body and closes it. A missing body counts as empty
                    // text. Gson parses empty text to null, so a 2xx reply with no body ends as
                    // "Unreadable response".
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(e instanceof InterruptedIOException ? 408 : 0, null, null);
                    return;
                }
                if (!response.isSuccessful()) {
                    // The error body is only tried as ErrorResponse. If it does not parse, the
                    // error listener still gets the status code, with a null message and null
                    // error.
                    ErrorResponse error = parse(text, ErrorResponse.class);
                    fail(response.code(), error == null ? null : error.getErrorMessage(), error);
                    return;
                }
                T parsed = parse(text, type);
                // A 2xx body that is empty or does not match the target class arrives here as
                // null. It is reported together with the real status code.
                if (parsed == null) {
                    fail(response.code(), "Unreadable response", null);
                } else {
                    main.post(() -> listener.response(parsed));
                }
            }
        });
    }

    private static <E> E parse(String text, Class<E> type) {
        try {
            // A new Gson per call. Gson's parse errors are RuntimeExceptions, so malformed text
            // yields null instead of crashing the OkHttp thread.
            return new Gson().fromJson(text, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void fail(int code, String message, ErrorResponse errorResponse) {
        // With no error listener, failures are dropped silently. The success path has no such null
        // check.
        if (errorListener != null) {
            main.post(() -> errorListener.handleError(code, message, errorResponse));
        }
    }
}
