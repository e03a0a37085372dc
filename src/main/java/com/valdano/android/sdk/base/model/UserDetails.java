/*
 * Parses a JSON reply into a success flag, a status code and a nested payload that may hold a user
 * name, and reports whether the user exists. fromJSON fills an instance from that JSON text. It
 * returns null instead of throwing when the text is not valid JSON, or when "success" or "code" is
 * missing.
 */
package com.valdano.android.sdk.base.model;

import com.valdano.intent.sdk.device.Logger2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetails implements Serializable {
    private static String USER_NOT_FOUND_CODE;
    private static String SUCCESS_CODE;

    static {
        USER_NOT_FOUND_CODE = "MERCHANT_USER_NOT_FOUND";
        SUCCESS_CODE = "SUCCESS";
    }

    private String code;
    private boolean success;
    private UserDetailsPayload userDetails;

    static final class UserDetailsPayload implements Serializable {
        String userName;

        private UserDetailsPayload() {
        }

        @Override
        public final String toString() {
            return "UserDetails{userName='" + this.userName + '\'' + '}';
        }
    }

    /**
     * All three successful exits attach a payload, so userDetails is not null on a parsed result.
     * userName stays null when "data" or "data.userName" is absent. A "data" value that is not an
     * object makes getJSONObject throw, and the method then returns null.
     */
    public static UserDetails fromJSON(String json) {
        try {
            JSONObject data = new JSONObject(json);
            UserDetails userDetails = new UserDetails();
            userDetails.success = data.getBoolean("success");
            userDetails.code = data.getString("code");
            UserDetailsPayload userDetailsPayload = new UserDetailsPayload();
            if (data.has("data")) {
                JSONObject jsondata = data.getJSONObject("data");
                if (jsondata.has("userName")) {
                    String userName = jsondata.getString("userName");
                    userDetailsPayload.userName = userName;
                    userDetails.userDetails = userDetailsPayload;
                    return userDetails;
                }
                userDetails.userDetails = new UserDetailsPayload();
                return userDetails;
            }
            userDetails.userDetails = new UserDetailsPayload();
            return userDetails;
        } catch (JSONException e) {
            Logger2.errorWithException("UserDetails", String.format("caught JSONException while creating userDetails from json string. exception message = {%s}.", e.getMessage()), e);
            return null;
        }
    }

    /**
     * Needs both success true and code exactly "SUCCESS". For example, success true with code
     * "MERCHANT_USER_NOT_FOUND" gives false. fromJSON always sets code, because getString throws
     * when the key is missing.
     */
    public boolean doesUserExist() {
        return this.success && this.code.equals(SUCCESS_CODE);
    }

    @Override
    public String toString() {
        return "UserDetails{success=" + this.success + ", code='" + this.code + '\'' + ", userDetails=" + this.userDetails + '}';
    }
}
