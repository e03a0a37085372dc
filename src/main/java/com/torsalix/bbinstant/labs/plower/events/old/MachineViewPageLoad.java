/*
 * Records an event of nine string values, stored under snake_case keys in an insertion-ordered map
 * and handed to the inherited trackerPayload through addMap. Both constructors call init: one with
 * direct arguments, the other with values copied from a Builder. That Builder collects the values
 * with chainable setters, and its build() invokes the Builder-taking constructor. The map's key
 * order follows the put order in init, not the parameter order.
 */
package com.torsalix.bbinstant.labs.plower.events.old;

import com.torsalix.bbinstant.labs.plower.events.BasicEvent;

import java.util.LinkedHashMap;
import java.util.Map;

@Deprecated
public class MachineViewPageLoad extends BasicEvent {

    /**
     * One entry per key, filled only by init.
     */
    private Map<String, Object> map = new LinkedHashMap<>();

    public MachineViewPageLoad(String name, String locationName, String locationId, String machineName,
                               String machineId, String machineStatus, String deviceStatus, String deviceLocation,
                               String mode) {
        init(name, locationName, locationId, machineName, machineId, machineStatus, deviceStatus, deviceLocation, mode);
    }


    /**
     * Puts device_location and device_status first, so the map reads device_location,
     * device_status, event_name, location_name, location_id, machine_name, machine_id,
     * machine_status, mode. Being public, a repeat call replaces the values in those same slots
     * and calls addMap again.
     */
    public void init(String name, String locationName, String locationId, String machineName, String machineId,
                     String machineStatus, String deviceStatus, String deviceLocation, String mode) {
        map.put(Key.DEVICE_LOCATION, deviceLocation);
        map.put(Key.DEVICE_STATUS, deviceStatus);
        map.put(Key.EVENT_NAME, name);
        map.put(Key.LOCATION_NAME, locationName);
        map.put(Key.LOCATION_ID, locationId);
        map.put(Key.MACHINE_NAME, machineName);
        map.put(Key.MACHINE_ID, machineId);
        map.put(Key.MACHINE_STATUS, machineStatus);
        map.put(Key.MODE, mode);
        trackerPayload.addMap(map);
    }

    /**
     * Fields never set on the Builder arrive as null and are stored as null values.
     */
    public MachineViewPageLoad(Builder builder) {
        init(builder.name, builder.locationName, builder.locationId, builder.machineName, builder.machineId,
                builder.machineStatus, builder.deviceStatus, builder.deviceLocation, builder.mode);
    }


    private class Key {
        private static final String EVENT_NAME = "event_name";
        private static final String LOCATION_NAME = "location_name";
        private static final String LOCATION_ID = "location_id";
        private static final String MACHINE_NAME = "machine_name";
        private static final String MACHINE_ID = "machine_id";
        private static final String MACHINE_STATUS = "machine_status";
        private static final String DEVICE_STATUS = "device_status";
        private static final String DEVICE_LOCATION = "device_location";
        private static final String MODE = "mode";
    }

    /**
     * Non-static inner class: create it from an existing instance, as in view.new Builder().
     * Getters return whatever was last set, or null.
     */
    public class Builder {
        private String name;
        private String locationName;
        private String locationId;
        private String machineName;
        private String machineId;
        private String machineStatus;
        private String deviceStatus;
        private String deviceLocation;
        private String mode;

        public String getDeviceLocation() {
            return deviceLocation;
        }

        public String getDeviceStatus() {
            return deviceStatus;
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

        public String getMachineStatus() {
            return machineStatus;
        }

        public String getMode() {
            return mode;
        }

        public String getName() {
            return name;
        }

        /**
         * Setters return this, so a full event can be written as one chain ending in build().
         */
        public Builder setDeviceLocation(String deviceLocation) {
            this.deviceLocation = deviceLocation;
            return this;
        }

        public Builder setDeviceStatus(String deviceStatus) {
            this.deviceStatus = deviceStatus;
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

        public Builder setMachineStatus(String machineStatus) {
            this.machineStatus = machineStatus;
            return this;
        }

        public Builder setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Each call makes a separate MachineViewPageLoad with its own map, even from the same
         * Builder.
         */
        public MachineViewPageLoad build() {
            return new MachineViewPageLoad(this);
        }
    }
}
