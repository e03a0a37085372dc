/*
 * Reads typed values from a JSONObject under one shared policy. A compulsory key goes straight to
 * the strict org.json getter, which throws JSONException when the key is absent or holds the wrong
 * type. A non-compulsory key returns null instead when it is missing. getBoolean follows a simpler
 * rule and treats missing as false.
 */
package com.valdano.intent.sdk.device;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static String getString(JSONObject jsonObject, String key, boolean isCompulsory,
                                   boolean isNullAllowed) throws JSONException {

        if (isCompulsory) {
            // Throws here when the key is absent; a non-string value is coerced to its string
            // form.
            return jsonObject.getString(key);
        } else if (isNullAllowed && jsonObject.isNull(key)) {
            throw new JSONException(String
                .format(Locale.US, "Value is null for key %s when key is specified as not null",
                    key));
        }
        // isNull is true both for an absent key and for a JSON null, so either case returns null.
        return !jsonObject.isNull(key) ? jsonObject.getString(key) : null;
    }

    public static boolean getBoolean(JSONObject jsonObject, String key)
        throws JSONException {
        // A missing key or JSON null reads as false; a value that getBoolean cannot coerce still
        // throws.
        return !jsonObject.isNull(key) && jsonObject.getBoolean(key);
    }

    public static JSONObject getJsonObject(JSONObject jsonObject, String key,
                                           boolean isCompulsory, boolean isNullAllowed)
        throws JSONException {
        if (isCompulsory) {
            // Throws if the key is absent or its value is not a JSON object.
            return jsonObject.getJSONObject(key);
        } else if (isNullAllowed && jsonObject.isNull(key)) {
            throw new JSONException(String
                .format(Locale.US, "Value is null for key %s when key is specified as not null",
                    key));
        }
        return !jsonObject.isNull(key) ? jsonObject.getJSONObject(key) : null;
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String key,
                                         boolean isCompulsory, boolean isNullAllowed)
        throws JSONException {

        if (isCompulsory) {
            // Throws if the key is absent or its value is not a JSON array.
            return jsonObject.getJSONArray(key);
        } else if (isNullAllowed && jsonObject.isNull(key)) {
            throw new JSONException(String
                .format(Locale.US, "Value is null for key %s when key is specified as not null",
                    key));
        }
        // A present value of another type still throws from getJSONArray.
        return !jsonObject.isNull(key) ? jsonObject.getJSONArray(key) : null;
    }
}
