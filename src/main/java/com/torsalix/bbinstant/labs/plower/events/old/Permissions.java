/*
 * Records five string values and one boolean in an insertion-ordered map under fixed keys, then
 * hands the map to the inherited trackerPayload through addMap. The six-argument constructor calls
 * init once with its arguments. A nested Builder holds the same six values behind getters and
 * chainable setters.
 */
package com.torsalix.bbinstant.labs.plower.events.old;

import com.torsalix.bbinstant.labs.plower.events.BasicEvent;

import java.util.LinkedHashMap;
import java.util.Map;

@Deprecated
public class Permissions extends BasicEvent {
    private Map<String, Object> map = new LinkedHashMap<>();


    /**
     * Every argument is stored as given; null strings become null entries.
     */
    public Permissions(String name, String permissionId, String permissionName, String screenId,
                       String screenName, boolean wasAllowed) {
        init(name, permissionId, permissionName, screenId, screenName, wasAllowed);
    }

    /**
     * Public, so a second call overwrites the six values in their existing slots and passes the
     * map to addMap again. wasAllowed is autoboxed to Boolean.
     */
    public void init(String name, String permissionId, String permissionName, String screenId,
                     String screenName, boolean wasAllowed) {
        map.put(Key.EVENT_NAME, name);
        map.put(Key.PERMISSION_ID, permissionId);
        map.put(Key.PERMISSION_NAME, permissionName);
        map.put(Key.SCREEN_ID, screenId);
        map.put(Key.SCREEN_NAME, screenName);
        map.put(Key.WAS_ALLOWED, wasAllowed);
        this.trackerPayload.addMap(map);
    }


    private class Key {
        private static final String EVENT_NAME = "event_name";
        private static final String PERMISSION_ID = "permission_id";
        private static final String PERMISSION_NAME = "permission_name";
        private static final String SCREEN_ID = "screen_id";
        private static final String SCREEN_NAME = "screen_name";
        /**
         * camelCase key, unlike the snake_case keys above it.
         */
        private static final String WAS_ALLOWED = "wasAllowed";
    }

    /**
     * Non-static inner class, so it needs an enclosing Permissions instance. Its flag is held in
     * wsaAllowed and is false until setWsaAllowed is called.
     */
    public class Builder {
        private String name;
        private String permissionId;
        private String permissionName;
        private String screenId;
        private String screenName;
        private boolean wsaAllowed;

        public String getName() {
            return name;
        }

        public String getPermissionId() {
            return permissionId;
        }

        public String getPermissionName() {
            return permissionName;
        }

        public String getScreenId() {
            return screenId;
        }

        public String getScreenName() {
            return screenName;
        }

        public boolean isWsaAllowed() {
            return wsaAllowed;
        }

        /**
         * Each setter returns this so calls chain, e.g. setName(n).setScreenId(id).
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPermissionId(String permissionId) {
            this.permissionId = permissionId;
            return this;
        }

        public Builder setPermissionName(String permissionName) {
            this.permissionName = permissionName;
            return this;
        }

        public Builder setScreenId(String screenId) {
            this.screenId = screenId;
            return this;
        }

        public Builder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public Builder setWsaAllowed(boolean wsaAllowed) {
            this.wsaAllowed = wsaAllowed;
            return this;
        }
    }
}
