package com.example.deviceinfo.network;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The message to show for a failed registration request: the server's "message", else the error.
 */
public class ParseError {

    public String getErrorMsg(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                JSONObject body = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                if (body.has("message")) {
                    return body.getString("message");
                }
            } catch (JSONException ignored) {
            }
            return "Error " + error.networkResponse.statusCode;
        }
        return error.getMessage() != null ? error.getMessage() : "Network error";
    }
}
