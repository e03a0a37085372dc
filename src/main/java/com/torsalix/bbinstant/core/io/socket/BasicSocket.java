/*
 * Keeps one OkHttp WebSocket for the app and reports its life cycle through SocketConnectivityBus
 * and its incoming text through SocketEventBus. connect replaces any previous socket, and the
 * shared listener uses isCurrent so close and failure callbacks from a replaced socket do not
 * clear state or publish events for the new one. connectedUrl is set as soon as connect starts,
 * while isConnected turns true only in onOpen, so the two disagree during the handshake.
 */
package com.torsalix.bbinstant.core.io.socket;

import com.torsalix.bbinstant.core.io.events.IOEvent;
import com.torsalix.bbinstant.labs.plower.Plower;
import com.torsalix.bbinstant.labs.plower.events.Debug;

import java.io.EOFException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class BasicSocket {

    private static BasicSocket basicSocket;
    private volatile WebSocket webSocket;
    private volatile String connectedUrl;
    private volatile boolean isConnected;

    /**
     * The WebSocket protocol's status code for a normal closure.
     */
    private static final int NORMAL_TERMINATION = 1000;

    private BasicSocket() {
    }

    public static BasicSocket get() {
        if (basicSocket == null)
            basicSocket = new BasicSocket();

        return basicSocket;
    }

    public synchronized void connect(String url) {
        // Compares with the URL being connected, so a repeat call during the handshake also
        // reports ALREADY_CONNECTED without opening a new socket.
        if (url.equals(connectedUrl)) {
            SocketConnectivityBus.get().publishState(IOEvent.State.ALREADY_CONNECTED);
            return;
        }

        if (webSocket != null) {
            webSocket.close(NORMAL_TERMINATION, null);
        }
        connectedUrl = null;
        isConnected = false;

        connectedUrl = url;
        Request request = new Request.Builder()
                .url(url)
                .build();

        // A new client per connection; pinging every 3 seconds lets a silent peer surface as a
        // failure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .pingInterval(3, TimeUnit.SECONDS)
                .build();

        webSocket = okHttpClient.newWebSocket(request, listener);
    }

    public boolean disconnect() {
        // Requires a prior connect, since webSocket is dereferenced directly; state is reset later
        // by onClosed.
        return webSocket.close(NORMAL_TERMINATION, null);
    }

    public String getConnectedUrl() {
        return connectedUrl;
    }

    /**
     * Drops the singleton only when a socket existed, so the next get() builds a fresh instance
     * with no URL.
     */
    public void invalidate() {
        if (webSocket != null) {
            webSocket.close(NORMAL_TERMINATION, null);
            basicSocket = null;
        }
    }

    private synchronized boolean isCurrent(WebSocket socket) {
        return socket == webSocket;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isConnected(String url) {
        return url.equals(connectedUrl);
    }

    public boolean send(String message) {
        // isConnected is true only after onOpen, so sends during the handshake or after a close
        // return false instead of queuing.
        if (isConnected) {
            String m = message + " sent";
            return webSocket.send(message);
        }

        return false;
    }

    private WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            if (!isCurrent(webSocket)) {
                return;
            }
            isConnected = false;
            connectedUrl = null;
            SocketConnectivityBus.get().publishState(IOEvent.State.DISCONNECTED);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            if (!isCurrent(webSocket)) {
                return;
            }
            SocketConnectivityBus.get().publishState(IOEvent.State.DISCONNECTING);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            if (!isCurrent(webSocket)) {
                return;
            }
            isConnected = false;
            connectedUrl = null;
            SocketConnectivityBus.get().publishState(IOEvent.State.FAILED);
            // Dropped streams and timeouts ask listeners to retry the request
            if (t instanceof EOFException || t instanceof SocketTimeoutException) {
                // The retry signal goes through the same parser as server text.
                SocketEventBus.get().publishMessage("request_retry");
            }
            Plower.get().track(new Debug.Log("Socket Exception: " + t.toString()));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            SocketEventBus.get().publishMessage(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            isConnected = true;
            SocketConnectivityBus.get().publishState(IOEvent.State.CONNECTED);
        }
    };
}
