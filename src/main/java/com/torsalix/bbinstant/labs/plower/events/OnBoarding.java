/*
 * On-boarding events: Login stores a phone number and a status. addEventData then appends the
 * "login" name and the "on_boarding" group and places the map under "data" in the payload.
 */
package com.torsalix.bbinstant.labs.plower.events;

import com.torsalix.bbinstant.labs.plower.enums.EventGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class OnBoarding extends BasicEvent {

    protected String eventName;

    protected Map<String,Object> eventData = new LinkedHashMap<>();
    protected void addEventData(){
        eventData.put(Key.EVENT_NAME,eventName);
        eventData.put(Key.EVENT_GROUP, EventGroup.ON_BOARDING.toString().toLowerCase());
        trackerPayload.add(Key.DATA,eventData);
    }

    private OnBoarding(){
    }

    public enum Status {OTP_VALIDATE,OTP_REQUEST,OTP_VERIFIED,OTP_RESEND,OTP_VERIFICATION_FAILED}
    protected static final  class Key{

        public static final String EVENT_NAME = "event_name";
        public static final String EVENT_GROUP = "event_group";
        public static final String STATUS = "status";
        public static final String PHONE_NUMBER = "phone_number";
        public static final String DATA = "data";

    }

    public static class Login extends OnBoarding {

        public Login( String phoneNumber, String status){
            super();
            this.eventName ="login";
            eventData.put(Key.PHONE_NUMBER,phoneNumber);
            // The status is stored exactly as passed, unlike the other event classes, which
            // lower-case an enum.
            eventData.put(Key.STATUS,status);
            addEventData();
        }

    }
}
