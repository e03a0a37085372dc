/*
 * Machine interaction events: DoorEvent stores the lower-cased status and mode and the machine id.
 * addEventData then appends the "door" name and the "machine_interaction" group and places the map
 * under "data" in the payload.
 */
package com.torsalix.bbinstant.labs.plower.events;

import com.torsalix.bbinstant.labs.plower.enums.EventGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class MachineInteraction extends BasicEvent {

    protected String eventName;

    protected Map<String,Object> eventData = new LinkedHashMap<>();
    protected void addEventData(){
        eventData.put(Key.EVENT_NAME,eventName);
        eventData.put(Key.EVENT_GROUP, EventGroup.MACHINE_INTERACTION.toString().toLowerCase());
        trackerPayload.add(Key.DATA,eventData);
    }

    private MachineInteraction(){
    }

    private static class Key{
        private static final String EVENT_NAME = "event_name";
        public static final String EVENT_GROUP = "event_group";
        private static final String MACHINE_ID = "machine_id";
        private static final String MODE = "mode";
        /**
         * The constant is named for the door, but the key it stores is "status".
         */
        private static final String DOOR_STATUS = "status";
        private static final String DATA = "data";
    }

    /**
     * Lower-cased for storage, e.g. LOW_BALANCE becomes "low_balance" and CANCEL_CLICK becomes
     * "cancel_click".
     */
    public enum Status { ATTEMPT, OPENED, BUSY, CLOSED, LOW_BALANCE, CANCEL_CLICK, OK_CLICK, BUTTON_CLICK , EXPIRED}
    public enum Mode {ONLINE,OFFLINE}

    public static class DoorEvent extends MachineInteraction {

        public DoorEvent(String machineId, Status status, Mode mode){
            super();
            this.eventName ="door";
            // A null status or mode throws NullPointerException, and the event is not constructed.
            eventData.put(Key.DOOR_STATUS,status.toString().toLowerCase());
            eventData.put(Key.MODE,mode.toString().toLowerCase());
            eventData.put(Key.MACHINE_ID,machineId);
            addEventData();
        }

    }
}
