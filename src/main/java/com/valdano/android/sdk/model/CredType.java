/*
 * Describes one allowed credential: its type, subtype, dType and dLength, parsed from and written
 * to a JSON object. CredAllowed builds its list from these, and toJsonObject writes the same keys
 * fromJson reads, including the lower-case "subtype".
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.device.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class CredType {

    public static final String TAG = "CredType";

    private String type;
    private String subType;
    private String dType;
    private int dLength;

    public CredType() {
    }

    /**
     * The third and fourth arguments become dType and dLength.
     */
    public CredType(String type, String subType, String type2, int n) {
        this.type = type;
        this.subType = subType;
        dType = type2;
        dLength = n;
    }

    public static CredType fromJson(JSONObject jsonObject) throws JSONException {
        CredType credType = new CredType();

        credType.type = JsonUtils.getString(jsonObject, "type", true, true);
        credType.subType = JsonUtils.getString(jsonObject, "subtype", true, true);
        credType.dType = JsonUtils.getString(jsonObject, "dType", true, true);
        // getInt throws JSONException when dLength is absent or not numeric; a numeric string such
        // as "6" is accepted and converted to 6.
        credType.dLength = jsonObject.getInt("dLength");

        return credType;
    }

    public final String getSubType() {
        return subType;
    }

    public final String getType() {
        return type;
    }

    public final int getdLength() {
        return dLength;
    }

    public final String getdType() {
        return dType;
    }

    public final void setSubType(String string) {
        subType = string;
    }

    public final JSONObject toJsonObject() {
        JSONObject jsonObject;
        jsonObject = new JSONObject();
        // dLength is always written, as 0 when never set, while null string fields are dropped by
        // org.json.
        try {
            jsonObject.put("type", type);
            jsonObject.put("subtype", subType);
            jsonObject.put("dType", dType);
            jsonObject.put("dLength", dLength);
            return jsonObject;
        } catch (JSONException e) {
            Logger2.errorWithException(TAG, String.format("JSONException caught, exception message = {%s}", e.getMessage()), e);
        }
        return jsonObject;
    }
}
