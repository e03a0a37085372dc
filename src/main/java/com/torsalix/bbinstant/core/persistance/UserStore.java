/*
 * Stores one UserEntity as Gson JSON in shared preferences and parses it back on every read,
 * keeping no in-memory copy.
 */
package com.torsalix.bbinstant.core.persistance;

import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;
import com.google.gson.Gson;

public class UserStore {
    private static UserStore store;
    private static final String KEY_USER = "BBI_USER";

    private Gson gson;

    private UserStore() {
        gson = new Gson();
    }

    public static UserStore get() {
        if (store == null) {
            store = new UserStore();
        }

        return store;
    }

    /**
     * Returns null when no user has been saved. Each call builds a new object, so changes to it
     * persist only through saveUser.
     */
    public UserEntity getUser() {
        String json = PreferenceStore.get().getDefaults(KEY_USER);
        if (json == null) return null;
        return gson.fromJson(json, UserEntity.class);
    }

    public void saveUser(UserEntity user) {
        PreferenceStore.get().setDefaults(KEY_USER, gson.toJson(user));
    }
}
