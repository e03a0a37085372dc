/*
 * Collects CredResponse entries parsed from a JSON array and lets callers pick one entry's
 * encrypted payload by type and optional subtype. fromJson feeds the list through
 * addCredResponses, and toJson writes each entry back as an array element.
 */
package com.valdano.android.sdk.model;

import com.valdano.intent.sdk.device.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CredBlockSuccessResponse {

    public static final String TAG = "CredBlockSuccessResponse";

    ArrayList<CredResponse> credResponses = new ArrayList<>();

    public static CredBlockSuccessResponse fromJson(String jsonString) {

        ArrayList<CredResponse> credResponseList = new ArrayList<>();

        // Parse errors are logged, not thrown: entries read before the failure stay in the result,
        // and a non-array string yields an empty list.
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                credResponseList.add(CredResponse.fromJson(jsonArray.getJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            Logger2.errorWithException(TAG, String.format("JSONException caught, message = {%s}", e.getMessage()), e);
        }
        CredBlockSuccessResponse baseCredBlockSuccessResponse = new CredBlockSuccessResponse();
        baseCredBlockSuccessResponse.addCredResponses(credResponseList);

        return baseCredBlockSuccessResponse;

    }

    public void addCredResponse(CredResponse credResponse) {
        credResponses.add(credResponse);
    }

    public void addCredResponses(List<CredResponse> credResponsesList) {
        credResponses.addAll(credResponsesList);
    }

    public String getCredResponse(String forType, String forSubType) {

        for (CredResponse credResponse : credResponses) {
            // Returns the first match in list order, and a null forSubType matches any subtype:
            // with entries typed "PIN" with subTypes "A" then "B", getCredResponse("PIN", null)
            // returns the first one's string. forType must be non-null and a matching entry must
            // have data set.
            if (forType.equals(credResponse.type) && (forSubType == null || forSubType.equals(credResponse.subType))) {
                return credResponse.data.encryptedBase64String;
            }
        }

        return null;
    }

    public ArrayList<CredResponse> getCredResponses() {
        return credResponses;
    }

    public String toJson(){
        JSONArray jsonArray = new JSONArray();

        for (CredResponse credResponse: credResponses) {
            jsonArray.put(credResponse.toJSONObject());
        }

        return jsonArray.toString();
    }
}
