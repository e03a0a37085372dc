/*
 * Hands out one Retrofit per base URL, caches it in a map, and shares a single OkHttpClient across
 * all of them. bbinstant() reads the backend URL again on every call, so a changed property gets
 * its own cached client. get() and client() are synchronized, so callers on different threads get
 * the same instances.
 */
package com.torsalix.bbinstant.core;

import com.torsalix.bbinstant.BuildConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients: the backend (base URL from the system property "bbinstant.api.url", by default
 * https://BuildConfig.HOST) and a vending machine's own HTTP service on the local network. Every client
 * gives Single and Call results, String bodies and Gson bodies.
 */
public class Cloud {

    public static final String API_URL_PROPERTY = "bbinstant.api.url";

    private static Cloud cloud;

    /**
     * One OkHttpClient, so every Retrofit built here shares its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Retrofit> clients = new HashMap<>();

    private Cloud() {
    }

    public static synchronized Cloud get() {
        if (cloud == null) {
            cloud = new Cloud();
        }
        return cloud;
    }

    public String baseUrl() {
        return System.getProperty(API_URL_PROPERTY, "https://" + BuildConfig.HOST);
    }

    public Retrofit bbinstant() {
        return client(baseUrl());
    }

    public Retrofit offlineClient(String ip, String port) {
        return offlineClient("http://" + ip + ":" + port + "/");
    }

    public Retrofit offlineClient(String baseUrl) {
        return client(baseUrl);
    }

    private synchronized Retrofit client(String baseUrl) {
        // The exact string is the key, so the same host written with and without a trailing slash
        // gets two clients.
        Retrofit retrofit = clients.get(baseUrl);
        if (retrofit == null) {
            // Retrofit uses the first converter that accepts a type, so Scalars, added before
            // Gson, handles String bodies and Gson takes the rest.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
