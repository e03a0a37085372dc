/*
 * Debug events: Log puts its message into eventData, and addEventData adds the "log" name and the
 * "debug" group, then stores the map under "data" in the payload.
 */
package com.torsalix.bbinstant.labs.plower.events;

import com.torsalix.bbinstant.labs.plower.enums.EventGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class Debug extends BasicEvent {

    protected String eventName;

    protected Map<String,Object> eventData = new LinkedHashMap<>();
    protected void addEventData(){
        eventData.put(Key.EVENT_NAME,eventName);
        eventData.put(Key.EVENT_GROUP, EventGroup.DEBUG.toString().toLowerCase());
        trackerPayload.add(Key.DATA,eventData);
    }

    private Debug(){
    }

    /**
     * Private to this class and shadows BasicEvent.Key; its DATA keeps the same "data" value.
     */
    private static class Key{
        private static final String EVENT_NAME = "event_name";
        public static final String EVENT_GROUP = "event_group";
        private static final String MESSAGE = "message";
        private static final String DATA = "data";
    }

    public static class Log extends Debug  {

        public Log(String message){
            super();
            this.eventName ="log";
            eventData.put(Key.MESSAGE,message);
            // Runs after eventName is set, so the payload carries "log" rather than a null name.
            addEventData();
        }

    }
}
