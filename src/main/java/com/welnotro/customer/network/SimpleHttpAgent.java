package com.welnotro.customer.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.welnotro.customer.model.ErrorResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One JSON request to the host backend. It runs off the main thread; the listener or the error
 * listener is called on the main thread with the parsed answer.
 */
public class SimpleHttpAgent<T> {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String url;
    private final ResponseListener<T> listener;
    private final ContextErrorListener errorListener;
    private final Class<T> type;

    public SimpleHttpAgent(Context context, String url, ResponseListener<T> listener, ContextErrorListener errorListener, Class<T> type) {
        this.context = context;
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

    void send(final String method, final String body) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String text = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    connection.setRequestProperty("Accept", "application/json");
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    text = in == null ? "" : read(in);
                } catch (Exception e) {
                    deliverError(0, e.getMessage(), null);
                    return;
                }
                if (code >= 200 && code < 300) {
                    final T parsed;
                    try {
                        parsed = new Gson().fromJson(text, type);
                    } catch (RuntimeException e) {
                        deliverError(code, e.getMessage(), null);
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.response(parsed);
                        }
                    });
                } else {
                    ErrorResponse error = null;
                    try {
                        error = new Gson().fromJson(text, ErrorResponse.class);
                    } catch (RuntimeException ignored) {
                    }
                    deliverError(code, error != null && error.getMessage() != null ? error.getMessage() : "Error " + code, error);
                }
            }
        });
    }

    private void deliverError(final int code, final String message, final ErrorResponse error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                errorListener.handleError(code, message, error);
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
