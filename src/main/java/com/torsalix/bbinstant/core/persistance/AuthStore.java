/*
 * Keeps the client token and client secret as two string keys in the app's default shared
 * preferences, through PreferenceStore. The single lazily created instance holds no state of its
 * own, so every get and set goes straight to preferences, and a getter returns null until its
 * value has been set.
 */
package com.torsalix.bbinstant.core.persistance;

public class AuthStore {
    private static AuthStore store;
    private static final String KEY_CLIENT_TOKEN = "BBI_CLIENT_TOKEN";
    private static final String KEY_CLIENT_SECRET = "BBI_CLIENT_SECRET";

    private AuthStore() {

    }

    public static AuthStore get() {
        if (store == null) {
            store = new AuthStore();
        }
        return store;
    }

    public String getClientSecret() {
        return PreferenceStore.get().getDefaults(KEY_CLIENT_SECRET);
    }

    public String getClientToken() {
        return PreferenceStore.get().getDefaults(KEY_CLIENT_TOKEN);
    }

    public void setClientSecret(String clientSecret) {
        PreferenceStore.get().setDefaults(KEY_CLIENT_SECRET, clientSecret);
    }

    public void setClientToken(String clientToken) {
        PreferenceStore.get().setDefaults(KEY_CLIENT_TOKEN, clientToken);
    }
}
