/*
 * Builds URL settings from JSON. fromJson rejects a null object, then turns the object into text
 * and passes it through DataMap.fromJsonString, so it returns null if that build fails. toString
 * gives the JSON text back.
 */
package com.valdano.intent.sdk.model;

import com.valdano.intent.sdk.core.ObjectFactory;

import org.json.JSONException;
import org.json.JSONObject;

/** URL settings sent with a cred-block request. */
public class UrlConfig extends BaseModel {
    public static UrlConfig fromJson(JSONObject json, ObjectFactory objectFactory) throws JSONException {
        if (json == null) {
            throw new JSONException("urlConfig is not an object");
        }
        return DataMap.fromJsonString(json.toString(), objectFactory, UrlConfig.class);
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
