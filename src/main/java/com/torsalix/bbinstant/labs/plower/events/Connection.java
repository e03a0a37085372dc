/*
 * Connection events: each nested subclass sets an event name and puts a lower-cased State under
 * "status", plus its own field, into eventData. It then calls addEventData, which adds the name
 * and the "connection" group and stores the map under "data" in the payload. The outer constructor
 * is private, so only the nested classes can be created.
 */
package com.torsalix.bbinstant.labs.plower.events;

import com.torsalix.bbinstant.labs.plower.enums.EventGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class Connection extends BasicEvent {

    protected String eventName;

    /**
     * The LinkedHashMap keeps insertion order, so status and the subclass field come before
     * event_name and event_group.
     */
    protected Map<String,Object> eventData = new LinkedHashMap<>();
    /**
     * Must run last in each constructor: it reads eventName, so calling it before the name is set
     * stores a null name.
     */
    protected void addEventData(){
        eventData.put(Key.EVENT_NAME,eventName);
        eventData.put(Key.EVENT_GROUP, EventGroup.CONNECTION.toString().toLowerCase());
        trackerPayload.add(Key.DATA,eventData);
    }

    private Connection(){

    }

    /**
     * Shadows BasicEvent.Key inside this class; its DATA has the same "data" value, so the payload
     * keys match.
     */
    protected static final  class Key{

        public static final String EVENT_NAME = "event_name";
        public static final String EVENT_GROUP = "event_group";
        public static final String STATUS = "status";
        public static final String MAC_ADDRESS = "mac_address";
        public static final String CONNECTION_URL = "connectionUrl";
        public static final String SCANNED_MACHINE_ID = "scanned_machine_id";
        public static final String DATA = "data";
        public static final String REFERRER_SCREEN_TYPE = "referrer_screen_type";
        public static final String REFERRER_IN_PAGE_CONTEXT = "referrer_inpage_context";
    }

    /**
     * Lower-cased into "status", e.g. ATTEMPT becomes "attempt".
     */
    public enum State {ATTEMPT,SUCCESS,FAIL}
    public static class Proximity extends Connection{

        public Proximity(State state){
            super();
            this.eventName ="proximity";
            // A null state throws NullPointerException before addEventData runs, and the event is
            // not constructed.
            eventData.put(Key.STATUS,state.toString().toLowerCase());
            addEventData();
        }

    }
    public static class WifiConnection extends Connection {

        public WifiConnection(State state){
            super();
            this.eventName ="wifi_connection";
            eventData.put(Key.STATUS,state.toString().toLowerCase());
            addEventData();
        }

    }
    public static class QrScan extends Connection {

        /**
         * scannedMachineId is stored as given, including null.
         */
        public QrScan(State state , String scannedMachineId){
            super();
            this.eventName ="qr_scan";
            eventData.put(Key.STATUS,state.toString().toLowerCase());
            eventData.put(Key.SCANNED_MACHINE_ID,scannedMachineId);
            addEventData();
        }

    }

    public enum ReferrerScreen {PRODUCT_LIST, NETWORK_ERROR, SPLASH_SCREEN}

    public enum InPageContext {SCAN_CONNECT_BUTTON_CLICK }

    public static class SocketConnection extends Connection {

        public SocketConnection(State state , String connectionUrl){
            super();
            this.eventName ="socket_connection";
            eventData.put(Key.STATUS,state.toString().toLowerCase());
            eventData.put(Key.CONNECTION_URL,connectionUrl);
            addEventData();
        }

    }

    public static class BleConnection extends Connection {

        public BleConnection(State state, String macAddress){
            super();
            this.eventName ="ble_connection";
            eventData.put(Key.STATUS,state.toString().toLowerCase());
            eventData.put(Key.MAC_ADDRESS,macAddress);
            addEventData();
        }

    }


}
