/*
 * Holds the credentials string and optional URL configuration parsed from a JSON object string;
 * UrlConfig parsing is given the ObjectFactory container.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.core.ObjectFactory;
import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.model.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateCredBlockBodyData {

    private String credentials;
    private UrlConfig urlConfig;

    public static GenerateCredBlockBodyData fromJson(String jsonString, ObjectFactory container) throws JSONException {

        GenerateCredBlockBodyData responseData = new GenerateCredBlockBodyData();

        JSONObject jsonObject = new JSONObject(jsonString);
        responseData.credentials = JsonUtils.getString(jsonObject, "credentials", true, true);

        // urlConfig is parsed only when the key is present, so otherwise getUrlConfig() returns
        // null; a string that is not a JSON object throws JSONException to the caller.
        if (jsonObject.has("urlConfig")) {
            responseData.urlConfig = UrlConfig.fromJson(JsonUtils.getJsonObject(jsonObject, "urlConfig", false, false), container);
        }

        return responseData;
    }

    public String getCredentials() {
        return credentials;
    }

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    /**
     * Setters replace the parsed values, letting callers build or adjust an instance without JSON.
     */
    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public void setUrlConfig(UrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    @Override
    public String toString() {
        return "GenerateCredBlockBodyData{" +
                "credentials='" + credentials + '\'' +
                ", urlConfig=" + urlConfig +
                '}';
    }
}
