/*
 * Event batch model. init stamps the time and stores a factory-built event list under "events".
 * setEvents replaces that list with what the factory builds from the given string.
 */
package com.valdano.intent.sdk.model;

import androidx.annotation.NonNull;

import com.valdano.intent.sdk.core.ObjectFactory;

/**
 * Main Payload object for Events
 */
public class EventBatch extends BaseModel {
    private static final String KEY_CURRENT_SDK_TIME = "currentSdkTime", KEY_EVENTS = "events";

    /**
     * Sets Events
     *
     * @param events Events Created
     */
    public final void setEvents(@NonNull String events) {
        put(KEY_EVENTS, getObjectFactory().createEvents(events));
    }


    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
        super.init(objectFactory, paramMap);
        // The timestamp is the wall-clock milliseconds at init time, not at the time the batch is
        // sent.
        put(KEY_CURRENT_SDK_TIME, System.currentTimeMillis());
        put(KEY_EVENTS, objectFactory.createEventList());
    }

}
