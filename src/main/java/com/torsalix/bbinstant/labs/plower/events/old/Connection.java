/*
 * Records an event of seven string values, stored under fixed snake_case keys in an
 * insertion-ordered map that is then attached to the inherited trackerPayload under the key
 * "data". Both constructors end in init: one takes the values as arguments, the other copies them
 * from a Builder. The Builder collects the same seven values through chainable setters, and its
 * build() calls the Builder-taking constructor, so both paths yield a map of the same shape.
 */
package com.torsalix.bbinstant.labs.plower.events.old;

import com.torsalix.bbinstant.labs.plower.events.BasicEvent;

import java.util.LinkedHashMap;
import java.util.Map;

@Deprecated
public class Connection extends BasicEvent {
    /**
     * Keys keep the order init puts them in, event_name first and device_status last; null values
     * are kept as entries.
     */
    private Map<String, Object> map = new LinkedHashMap<>();

    public Connection(String name, String locationName, String locationId, String machineName, String machineId,
                      String machineStatus, String deviceStatus) {
        init(name, locationName, locationId, machineName, machineId, machineStatus, deviceStatus);
    }

    /**
     * Private, so it runs only from the two constructors, once per instance.
     */
    private void init(String name, String locationName, String locationId, String machineName, String machineId,
                      String machineStatus, String deviceStatus) {
        map.put(Key.EVENT_NAME, name);
        map.put(Key.LOCATION_NAME, locationName);
        map.put(Key.LOCATION_ID, locationId);
        map.put(Key.MACHINE_NAME, machineName);
        map.put(Key.MACHINE_ID, machineId);
        map.put(Key.MACHINE_STATUS, machineStatus);
        map.put(Key.DEVICE_STATUS, deviceStatus);
        // Unlike the other classes in this package, which pass their map to addMap, this one nests
        // the map under "data" via add.
        trackerPayload.add(Key.DATA, map);
    }

    /**
     * Any Builder field left unset reaches init as null and is stored as a null value.
     */
    public Connection(Builder builder) {
        init(builder.name, builder.locationName, builder.locationId, builder.machineName, builder.machineId,
                builder.machineStatus, builder.deviceStatus);
    }


    private class Key {
        private static final String EVENT_NAME = "event_name";
        private static final String LOCATION_NAME = "location_name";
        private static final String LOCATION_ID = "location_id";
        private static final String MACHINE_NAME = "machine_name";
        private static final String MACHINE_ID = "machine_id";
        private static final String MACHINE_STATUS = "machine_status";
        private static final String DEVICE_STATUS = "device_status";
        private static final String DATA = "data";
    }

    /**
     * Non-static inner class, so an instance can only be made through an existing Connection, as
     * in connection.new Builder().
     */
    public class Builder {
        private String name;
        private String locationName;
        private String locationId;
        private String machineName;
        private String machineId;
        private String machineStatus;
        private String deviceStatus;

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

        public String getName() {
            return name;
        }

        /**
         * Each setter returns this so calls chain, e.g. setName(n).setMachineId(id).build().
         */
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

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Creates a new Connection from the values set so far; the enclosing Connection is left as
         * it was.
         */
        public Connection build() {
            return new Connection(this);
        }
    }

}
