/*
 * Parses and writes the list of allowed credential types, kept as CredType entries under the JSON
 * key "CredAllowed". fromJson and toJson use the same key, so toJson's output can be read back by
 * fromJson, and addCredType builds the list by hand.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.device.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CredAllowed {

    public static final String TAG = "CredAllowed";

    public ArrayList<CredType> credAllowed;

    public static CredAllowed fromJson(JSONObject jsonObject) throws JSONException {
        CredAllowed credAllowed1 = new CredAllowed();

        ArrayList<CredType> list = new ArrayList<>();
        JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "CredAllowed", true, true);
        // A missing array leaves an empty list rather than null; any malformed element makes
        // CredType.fromJson throw, and the exception leaves this method.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(CredType.fromJson(jsonArray.getJSONObject(i)));
            }
        }

        credAllowed1.credAllowed = list;

        return credAllowed1;
    }

    public void addCredType(CredType credType) {
        // Creates the list on first use, since an instance made with new rather than fromJson
        // starts with null.
        if (credAllowed == null) {
            credAllowed = new ArrayList<>();
        }
        credAllowed.add(credType);
    }

    public ArrayList<CredType> getCredAllowed() {
        return credAllowed;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        // Requires credAllowed to be non-null, as after fromJson or addCredType; an empty list
        // gives {"CredAllowed":[]}.
        for (CredType credType : credAllowed) {
            jsonArray.put(credType.toJsonObject());
        }

        try {
            jsonObject.put("CredAllowed", jsonArray);
        } catch (JSONException e) {
            Logger2.errorWithException(TAG, String.format("JSONException caught, exception message = {%s}.", e.getMessage()), e);
        }
        return jsonObject.toString();
    }
}
