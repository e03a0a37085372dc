/*
 * Carries the fields of one credential payload, including the encrypted Base64 string, and maps
 * them to and from a JSON object using keys identical to the field names.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.device.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class CredData {

    public static final String TAG = "CredData";

    public String code;
    public String encryptedBase64String;
    public String hmac;
    public String ki;
    public String pid;
    public String skey;
    public String type;

    public static CredData fromJson(JSONObject jsonObject) {
        CredData credData = new CredData();

        // A null object yields an instance with every field null instead of throwing.
        if (jsonObject == null) {
            return credData;
        }
        // A JSONException is logged and swallowed, so fields read before the failure keep their
        // values and later ones stay null.
        try {
            credData.code = JsonUtils.getString(jsonObject, "code", false, false);
            credData.encryptedBase64String = JsonUtils.getString(jsonObject, "encryptedBase64String", false, false);
            credData.hmac = JsonUtils.getString(jsonObject, "hmac", false, false);
            credData.ki = JsonUtils.getString(jsonObject, "ki", false, false);
            credData.pid = JsonUtils.getString(jsonObject, "pid", false, false);
            credData.skey = JsonUtils.getString(jsonObject, "skey", false, false);
            credData.type = JsonUtils.getString(jsonObject, "type", false, false);
        } catch (JSONException e) {
            Logger2.errorWithException(TAG, String.format("JSONException caught, message = {%s}", e.getMessage()), e);
        }

        return credData;
    }

    public JSONObject toJSONObject(){
        JSONObject jsonObject = new JSONObject();
        // Fields that are null are not written, since org.json removes a key put with a null
        // value; an all-null instance serialises to {}.
        try {
            jsonObject.put("code", code);
            jsonObject.put("encryptedBase64String", encryptedBase64String);
            jsonObject.put("hmac", hmac);
            jsonObject.put("ki", ki);
            jsonObject.put("pid", pid);
            jsonObject.put("skey", skey);
            jsonObject.put("type", type);

        } catch (JSONException e) {
            Logger2.errorWithException(TAG, String.format("JSONException caught, message = {%s}", e.getMessage()), e);
        }

        return jsonObject;
    }

    /**
     * String form of toJSONObject(), for callers that need JSON text.
     */
    public String toJson() {
        return toJSONObject().toString();
    }

}
