/*
 * Records an event of seven string values, stored under snake_case keys in an insertion-ordered
 * map and handed to the inherited trackerPayload through addMap. Both constructors run init: one
 * with direct arguments, one with values copied from a Builder. That Builder gathers the values
 * through chainable setters, and its build() calls the Builder-taking constructor. The seven keys
 * keep the put order, from event_name through attempt_method to status.
 */
package com.torsalix.bbinstant.labs.plower.events.old;

import com.torsalix.bbinstant.labs.plower.events.BasicEvent;

import java.util.LinkedHashMap;
import java.util.Map;

@Deprecated
public class UserProximity extends BasicEvent {

    /**
     * One entry per key, written only by init; a LinkedHashMap keeps null values as entries.
     */
    private Map<String, Object> map = new LinkedHashMap<>();


    public UserProximity(String name, String locationName, String locationId, String machineName, String machineId,
                         String attemptMethod, String status) {
        init(name, locationName, locationId, machineName, machineId, attemptMethod, status);
    }

    /**
     * Public, so calling it again replaces the seven values in their existing slots and passes the
     * map to addMap a second time.
     */
    public void init(String name, String locationName, String locationId, String machineName, String machineId,
                     String attemptMethod, String status) {
        map.put(Key.EVENT_NAME, name);
        map.put(Key.LOCATION_NAME, locationName);
        map.put(Key.LOCATION_ID, locationId);
        map.put(Key.MACHINE_NAME, machineName);
        map.put(Key.MACHINE_ID, machineId);
        map.put(Key.ATTEMPT_METHOD, attemptMethod);
        map.put(Key.STATUS, status);
        this.trackerPayload.addMap(map);
    }


    /**
     * Builder fields never set reach init as null and are stored as null values.
     */
    public UserProximity(Builder builder) {
        init(builder.name, builder.locationName, builder.locationId, builder.machineName, builder.machineId,
                builder.attemptMethod, builder.status);
    }


    private class Key {
        private static final String EVENT_NAME = "event_name";
        private static final String LOCATION_NAME = "location_name";
        private static final String LOCATION_ID = "location_id";
        private static final String MACHINE_NAME = "machine_name";
        private static final String MACHINE_ID = "machine_id";
        private static final String ATTEMPT_METHOD = "attempt_method";
        private static final String STATUS = "status";
    }

    /**
     * Non-static inner class, so it can only be created from an existing instance, as in
     * proximity.new Builder().
     */
    public class Builder {
        private String name;
        private String locationName;
        private String locationId;
        private String machineName;
        private String machineId;
        private String attemptMethod;
        private String status;

        public String getAttemptMethod() {
            return attemptMethod;
        }

        public String getLocationId() {
            return locationId;
        }

        public String getLocationName() {
            return locationName;
        }

        public String getMachineId() {
            return machineId;
        }

        public String getMachineName() {
            return machineName;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Each setter returns this, so a whole event can be written as one chain ending in
         * build().
         */
        public Builder setAttemptMethod(String attemptMethod) {
            this.attemptMethod = attemptMethod;
            return this;
        }

        public Builder setLocationId(String locationId) {
            this.locationId = locationId;
            return this;
        }

        public Builder setLocationName(String locationName) {
            this.locationName = locationName;
            return this;
        }

        public Builder setMachineId(String machineId) {
            this.machineId = machineId;
            return this;
        }

        public Builder setMachineName(String machineName) {
            this.machineName = machineName;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        /**
         * Every call makes a new UserProximity with its own map, built from the values currently
         * held.
         */
        public UserProximity build() {
            return new UserProximity(this);
        }
    }

}
