/*
 * Wraps HttpURLConnection for blocking GET and POST calls, both routed through call. call sets
 * 15-second timeouts, the optional JSON content type and the caller's headers, writes any body as
 * UTF-8, and reads the answer into a Response. Failures do not throw. They are logged, and the
 * caller gets a Response holding whatever was filled in before the error.
 */
package com.valdano.intent.sdk.network;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactoryInitializable;
import com.valdano.intent.sdk.device.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Plain HTTP calls of the SDK; each blocks, so it runs off the main thread. */
public class NetworkService implements ObjectFactoryInitializable {

    /** One answer: success for a 2xx status, with the body text. */
    public static final class Response {
        /**
         * Defaults are false, null and 0, which is what a caller sees when the request failed
         * before any status arrived.
         */
        public boolean success;
        public String body;
        public int statusCode;
    }

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
    }

    @Override
    public boolean isCachingAllowed() {
        return true;
    }

    /** POSTs the body; isJson sets the JSON content type. */
    public Response send(String url, boolean isJson, Map<String, String> headers, String body) {
        return call("POST", url, isJson, headers, body);
    }

    public Response get(String url, Map<String, String> headers) {
        return call("GET", url, false, headers, null);
    }

    private Response call(String method, String url, boolean isJson, Map<String, String> headers, String body) {
        Response response = new Response();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (isJson) {
                // Caller headers are set after this, so a Content-Type in headers replaces the
                // JSON one.
                connection.setRequestProperty("Content-Type", "application/json");
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                // getOutputStream needs setDoOutput first. Because HttpURLConnection would also
                // turn a GET into a POST, it is set only when there is a body.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            response.statusCode = connection.getResponseCode();
            response.success = response.statusCode >= 200 && response.statusCode < 300;
            // Non-2xx answers are read from the error stream, which can be null when the server
            // sent no body, and then body stays null.
            InputStream in = response.success ? connection.getInputStream() : connection.getErrorStream();
            response.body = in == null ? null : read(in);
        } catch (Exception e) {
            Logger2.errorWithException("NetworkService", String.format("%s %s failed: %s", method, url, e.getMessage()), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at the end of the stream. The
            // try-with-resources closes the stream.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes the collected bytes as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }
}
