/*
 * Holds one nested model's JSON under "data". init resets that entry to null, and setData stores
 * the argument's backing JSON object there.
 */
package com.valdano.intent.sdk.model;

import com.valdano.intent.sdk.core.ObjectFactory;

/**
 * Stores Data Attribute Details
 */
public class DataPayload<T extends BaseModel> extends BaseModel {
    private static final String KEY_DATA = "data";
    /**
     * Sets Data Attribute
     *
     * @param t Data
     */
    public final void setData(T t) {
        put(KEY_DATA, t.toJsonObject());
    }

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
        super.init(objectFactory, paramMap);
        put(KEY_DATA, null);
    }
}
