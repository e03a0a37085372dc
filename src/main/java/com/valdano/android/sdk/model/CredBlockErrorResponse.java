/*
 * Immutable pair of an error code and error text, built directly or parsed from a JSON object
 * string, and written back with the same keys "errorCode" and "errorText".
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.device.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class CredBlockErrorResponse {

    public static final String TAG = "CredBlockErrorResponse";

    private String errorCode;
    private String errorText;

    public CredBlockErrorResponse(String errorCode, String errorText) {
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    public static CredBlockErrorResponse fromJson(String jsonString) throws JSONException{

        // A string that is not a JSON object makes this constructor throw JSONException, which
        // reaches the caller.
        JSONObject jsonObject = new JSONObject(jsonString);

        String errorCode = JsonUtils.getString(jsonObject, "errorCode", true, true);
        String errorText = JsonUtils.getString(jsonObject, "errorText", true, true);

        return new CredBlockErrorResponse(errorCode, errorText);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public String toJson(){
        return toJsonObject().toString();
    }

    public JSONObject toJsonObject(){
        JSONObject jsonObject = new JSONObject();
        // org.json drops a key whose value is null, so a null code or text is left out of the
        // output rather than written as null.
        try {
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorText", errorText);

        } catch (JSONException e) {
            Logger2.errorWithException(TAG, String.format("JSONException caught, message = {%s}", e.getMessage()), e);
        }

        return jsonObject;
    }
}
