/*
 * Holds the per-event app context as an ordered string-keyed map that BasicEvent.addContext
 * attaches to a payload under "appContext". The constructor seeds every known key with an empty
 * string, and each setter overwrites one entry. getContext hands out the map itself. Because the
 * map is a LinkedHashMap, keys keep the constructor's order whatever order the setters are called
 * in.
 */
package com.torsalix.bbinstant.labs.plower;

import com.torsalix.bbinstant.labs.plower.enums.DevicePlatform;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppContext {

    /**
     * Pre-filling all ten keys means a field that is never set is still sent, as "", rather than
     * left out.
     */
    public AppContext() {
        map.put(Key.LOCATION_ID,"");
        map.put(Key.TIMESTAMP,"");
        map.put(Key.APP_VERSION,"");
        map.put(Key.DEVICE_TYPE,"");
        map.put(Key.MOBILE_NUM,"");
        map.put(Key.USER_ID,"");
        map.put(Key.MACHINE_ID,"");
        map.put(Key.APP_MODE,"");
        map.put(Key.NETWORK_TYPE,"");
        map.put(Key.UUID,"");
    }

    protected class Key {

        public static final String LOCATION_ID="location_id";
        public static final String TIMESTAMP="timestamp";
        public static final String APP_VERSION="app_version_code";
        public static final String DEVICE_TYPE="device_type";
        public static final String MOBILE_NUM="mobile_number";
        public static final String USER_ID="user_id";
        public static final String MACHINE_ID="machine_id";
        public static final String APP_MODE="app_mode";
        public static final String NETWORK_TYPE="networktype";
        public static final String UUID="uuid";


    }

    /**
     * Values are typed Object, but every setter here stores a string; replacing a value keeps the
     * key in its original position.
     */
    private Map<String, Object> map = new LinkedHashMap<>();

    public void setLocationId(String locationId){
        map.put(Key.LOCATION_ID,locationId);
    }

    public void setTimeStamp(String timeStamp){
        map.put(Key.TIMESTAMP,timeStamp);
    }

    public void setAppVersion(String appVersion){
        map.put(Key.APP_VERSION,appVersion);
    }

    /**
     * Set device type.
     *
     * @param type device type.
     */
    public void setDeviceType(DevicePlatform type){
        // A null type throws NullPointerException here, before anything is stored.
        map.put(Key.DEVICE_TYPE,type.getValue());
    }

    public void setMobileNumber(String mobileNumber){
        map.put(Key.MOBILE_NUM,mobileNumber);
    }

    public void setUserId(String userId){
        map.put(Key.USER_ID,userId);

    }

    public void setMachineId(String machineId){
        map.put(Key.MACHINE_ID,machineId);
    }

    public void setAppMode(String appMode){
        map.put(Key.APP_MODE,appMode);
    }


    public enum NetworkType{USER_INTERNET,MACHINE_INTERNET,LOCAL_INTERNET;}
    /**
     * Set network type.
     *
     * @param type network type.
     */
    public void setNetworkType(NetworkType type){
        // Stores the enum name in lower case, so MACHINE_INTERNET becomes "machine_internet".
        map.put(Key.NETWORK_TYPE,type.toString().toLowerCase());
    }

    public void setUUID(String uuid){
        map.put(Key.UUID,uuid);
    }

    /**
     * Returns the map itself rather than a copy, so a caller that changes it changes this context.
     */
    public Map<String, Object> getContext() {
        return map;
    }
}
