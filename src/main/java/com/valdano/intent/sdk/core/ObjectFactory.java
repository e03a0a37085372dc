/*
 * The SDK's builder and registry. get(type) returns a cached instance when there is one. Otherwise
 * it calls the class's no-argument constructor, and only for ObjectFactoryInitializable classes
 * runs init with this factory and the ParamMap, caching the result when isCachingAllowed is true.
 * Named values and the two context fields are static, so every factory sees the same ones, while
 * the instance cache belongs to one factory. The remaining methods are small helpers for JSON,
 * lists, bundles and intents.
 */
package com.valdano.intent.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdano.android.sdk.model.PayInfo;
import com.valdano.intent.sdk.device.Logger2;
import com.valdano.intent.sdk.model.BaseModel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's object container: builds each class through its no-argument constructor, hands it to
 * init and keeps one instance of each class whose isCachingAllowed says so. It also holds the
 * SDK-wide values (application context, settings, the front object) by name.
 */
public class ObjectFactory implements Parcelable {

    public static final Parcelable.Creator<ObjectFactory> CREATOR = new Parcelable.Creator<ObjectFactory>() {
        @Override
        public ObjectFactory createFromParcel(Parcel parcel) {
            // Nothing is read from the parcel, so a factory restored from a bundle is a new one
            // with an empty cache; the static values and contexts still apply.
            return new ObjectFactory();
        }

        @Override
        public ObjectFactory[] newArray(int size) {
            return new ObjectFactory[size];
        }
    };

    public static Context context;
    public static Context applicationContext;
    /**
     * ConcurrentHashMap rejects null, so putValue with a null key or value, or getValue with a
     * null key, throws NullPointerException.
     */
    private static final Map<String, Object> values = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> cache = new ConcurrentHashMap<>();

    /** Arguments handed to init, by name. */
    public static class ParamMap extends HashMap<String, Object> {
        @SuppressWarnings("unchecked")
        public <T> T get(String key, T defaultValue) {
            // containsKey decides, so a key stored with a null value returns null, not the
            // default.
            return containsKey(key) ? (T) super.get(key) : defaultValue;
        }
    }

    /** The application context, under either of its two names. */
    public static Context getContext() {
        // context wins; applicationContext is read only while context is null.
        return context != null ? context : applicationContext;
    }

    public static Context getApplicationContext() {
        return getContext();
    }

    public static Context getAppContext() {
        return getApplicationContext();
    }

    public static void putValue(String key, Object value) {
        values.put(key, value);
    }

    public static Object getValue(String key) {
        return values.get(key);
    }

    public static Object getObject(String key) {
        return getValue(key);
    }

    public <T> T get(Class<T> type) {
        return get(type, new ParamMap());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type, ParamMap paramMap) {
        Object cached = cache.get(type);
        if (cached != null) {
            // A cached instance is returned as it is, without init, so the ParamMap of a later
            // call is ignored.
            return (T) cached;
        }
        try {
            // The declared no-argument constructor is used whatever its visibility; a class
            // without one, or an abstract class such as PreferenceStore2, ends in the
            // IllegalStateException below.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T instance = constructor.newInstance();
            // Classes that are not ObjectFactoryInitializable get no init and are never cached, so
            // each call builds a new one.
            if (instance instanceof ObjectFactoryInitializable) {
                ObjectFactoryInitializable initializable = (ObjectFactoryInitializable) instance;
                initializable.init(this, paramMap);
                if (initializable.isCachingAllowed()) {
                    cache.put(type, instance);
                }
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName(), e);
        }
    }

    public <T> T getInstance(Class<T> type) {
        return get(type);
    }

    public <T> T create(Class<T> type) {
        return get(type);
    }

    /** A model holding the given result code, e.g. {"code":"SUCCESS"}. */
    public BaseModel createBaseModel(String code) {
        BaseModel model = get(BaseModel.class);
        model.put("code", code);
        return model;
    }

    public BaseModel createResponse(String code) {
        return createBaseModel(code);
    }

    /** A bundle that carries this factory under "data_factory", the key the SDK's screens read. */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        // writeToParcel writes nothing, so once this bundle is parcelled, a screen that reads the
        // key gets a new factory, not this one with its cache.
        bundle.putParcelable("data_factory", this);
        return bundle;
    }

    public static JSONObject createJsonObject() {
        return new JSONObject();
    }

    public static JSONObject newJsonObject() {
        return new JSONObject();
    }

    public static JSONArray newJsonArray() {
        return new JSONArray();
    }

    public static JSONObject parseJson(String json) {
        try {
            // Null and malformed text both give an empty object (malformed text is logged first),
            // so callers cannot tell either from "{}".
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            Logger2.errorWithException("ObjectFactory", e.getMessage(), e);
            return new JSONObject();
        }
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }

    public static List<PayInfo> newPayInfoList() {
        return new ArrayList<>();
    }

    public <T> List<T> newList() {
        return new ArrayList<>();
    }

    public List<String> createPermissionList() {
        return new ArrayList<>();
    }

    public JSONArray createEventList() {
        return new JSONArray();
    }

    /** The events of a JSON array text; an unreadable text gives an empty list. */
    public JSONArray createEvents(String events) {
        try {
            return new JSONArray(events);
        } catch (JSONException e) {
            Logger2.errorWithException("ObjectFactory", e.getMessage(), e);
            // As in parseJson, the error is logged and an empty array is returned.
            return new JSONArray();
        }
    }

    public static Intent buildIntent(Context context, Class<?> type, Bundle extras) {
        Intent intent = new Intent(context, type);
        // Null extras leave the intent with only its target class.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
