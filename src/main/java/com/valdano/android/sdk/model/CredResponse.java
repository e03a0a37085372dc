/*
 * Wraps one credential response: a type, a subType and an optional CredData payload, parsed from a
 * JSON object string and written back with toJSONObject. CredBlockSuccessResponse holds a list of
 * these and searches them by type and subType.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.device.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class CredResponse {

    public static final String TAG = "CredResponse";

    public CredData data;
    public String subType;
    public String type;

    public CredResponse() {
    }

    public CredResponse(CredData data, String subType, String type) {
        this.data = data;
        this.subType = subType;
        this.type = type;
    }

    public static CredResponse fromJson(String jsonString) {

        CredResponse credResponse = new CredResponse();

        // Malformed input is logged, not thrown; for a string that is not a JSON object every
        // field stays null.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            credResponse.type = JsonUtils.getString(jsonObject, "type", false, false);
            // The key here is "subType", while CredType uses "subtype", so the two JSON shapes are
            // not interchangeable.
            credResponse.subType = JsonUtils.getString(jsonObject, "subType", false, false);

            JSONObject jsonObjectData = JsonUtils.getJsonObject(jsonObject, "data", false, false);
            if (jsonObjectData != null) {
                credResponse.data = CredData.fromJson(jsonObjectData);
            }
        } catch (JSONException e) {
            Logger2.errorWithException(TAG, String.format("JSONException caught, message = {%s}", e.getMessage()), e);
        }

        return credResponse;

    }

    /**
     * Output keys match those fromJson reads, so a response can be round-tripped.
     */
    public JSONObject toJSONObject(){
        JSONObject jsonObject = new JSONObject();
        try {
            // data is omitted when null, which fromJson leaves it when "data" is absent.
            jsonObject.put("data", data != null ? data.toJSONObject() : null);
            jsonObject.put("type", type);
            jsonObject.put("subType", subType);

        } catch (JSONException e) {
            Logger2.errorWithException(TAG, String.format("JSONException caught, message = {%s}", e.getMessage()), e);
        }

        return jsonObject;
    }
}
