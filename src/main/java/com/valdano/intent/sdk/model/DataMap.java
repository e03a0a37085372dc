/*
 * Base for models whose state is a JSON object that the subclass supplies. put and get read and
 * write that object, turning Java null into JSONObject.NULL on the way in and back into null on
 * the way out, so has still reports a key that was set to null. fromJsonString parses the text,
 * puts the object into a factory ParamMap under "AbstractJson", then asks the ObjectFactory for
 * the requested type.
 */
package com.valdano.intent.sdk.model;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.core.ObjectFactoryInitializable;
import com.valdano.intent.sdk.device.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A model backed by a JSON object; a null value is kept as JSON null. */
public abstract class DataMap implements ObjectFactoryInitializable {

    protected abstract ObjectFactory getObjectFactory();

    protected abstract JSONObject getJsonObject();

    @Override
    public void init(ObjectFactory objectFactory, ObjectFactory.ParamMap paramMap) {
    }

    @Override
    public boolean isCachingAllowed() {
        return false;
    }

    public void put(String key, Object value) {
        put(getJsonObject(), getObjectFactory(), key, value);
    }

    public Object get(String key) {
        return get(getJsonObject(), key);
    }

    public boolean has(String key) {
        return getJsonObject().has(key);
    }

    public String toJsonString() {
        return getJsonObject().toString();
    }

    /** A model of the given class over the given JSON text, or null when the text is no JSON object. */
    public static <T> T fromJsonString(String json, ObjectFactory objectFactory, Class<T> type) {
        try {
            ObjectFactory.ParamMap paramMap = objectFactory.get(ObjectFactory.ParamMap.class);
            // Parsing happens before the factory call, so malformed text lands in the catch and
            // the method returns null without building a model.
            paramMap.put("AbstractJson", new JSONObject(json));
            return objectFactory.get(type, paramMap);
        } catch (JSONException | NullPointerException e) {
            Logger2.errorWithException("DataMap", String.format("cannot read {%s} as %s", json, type.getSimpleName()), e);
            return null;
        }
    }

    public static Object get(JSONObject jsonObject, String key) {
        // opt gives null for a missing key and JSONObject.NULL for an explicit null, and this
        // method returns null for both.
        Object value = jsonObject.opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    public static Object get(JSONArray jsonArray, int index) {
        Object value = jsonArray.opt(index);
        return value == JSONObject.NULL ? null : value;
    }

    public static <T> void put(JSONObject jsonObject, ObjectFactory objectFactory, String key, T value) {
        try {
            // JSONObject.put with a null value removes the key, so null is stored as
            // JSONObject.NULL to keep the key present.
            jsonObject.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            Logger2.errorWithException("DataMap", e.getMessage(), e);
        }
    }
}
