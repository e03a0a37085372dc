package com.valdano.intent.sdk.model;

import org.json.JSONObject;

import com.valdano.intent.sdk.core.ObjectFactory;

/**
 * Stores Details for Event to Be sent to PhonePe
 */
public class EventPayload extends BaseModel {
    private static final String KEY_EVENT_TIME = "eventTime", KEY_EVENT_NAME = "eventName", KEY_DATA = "data", KEY_INTENT_SUPPORTED = "intentSupported";

    /**
     * Sets Event Name
     *
     * @param str Name
     * @return this
     */
    public final EventPayload setEventName(String str) {
        put(KEY_EVENT_NAME, str);
        return this;
    }

    /**
     * Adds Data in Event Data Object
     *
     * @param key   Key Value to be stored
     * @param value Value to be stored against Key
     * @param <T>   Datatype of Value to be stored
     * @return this
     */
    public final <T> EventPayload addData(String key, T value) {
        // Values go into the nested data object, not the top level. The data object exists only
        // after init has run.
        DataMap.put((JSONObject) get(KEY_DATA), getObjectFactory(), key, value);
        return this;
    }

    /**
     * Gets Event Name
     *
     * @return eventName
     */
    public final String getEventName() {
        return (String) get(KEY_EVENT_NAME);
    }

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
        super.init(objectFactory, paramMap);
        // The data object must be created before addData below, which writes into it.
        put(KEY_DATA, objectFactory.createJsonObject());
        // Event time is taken in epoch milliseconds at init, not when the event is sent.
        put(KEY_EVENT_TIME, Long.valueOf(System.currentTimeMillis()));
        // Every event carries intentSupported, stored as the string "true" rather than a boolean.
        addData(KEY_INTENT_SUPPORTED, "true");
    }
}
