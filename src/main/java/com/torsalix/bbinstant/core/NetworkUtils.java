package com.torsalix.bbinstant.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torsalix.bbinstant.App;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Network state checks. isInternetAvailable blocks (it opens a connection to the backend), so call it
 * off the main thread.
 */
public class NetworkUtils {

    private static final int PROBE_TIMEOUT_MS = 1500;

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkEnabled() {
        if (App.get() == null) return false;
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when a network is connected and the backend can be reached through it.
     */
    public static boolean isInternetAvailable() {
        if (!isNetworkEnabled()) return false;
        try {
            URI uri = URI.create(Cloud.get().baseUrl());
            int port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), PROBE_TIMEOUT_MS);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
