/*
 * A wrapper that Gson fills from the "user_settings" object of the response.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

public class UserSettingsResponse {

    @SerializedName("user_settings")
    public UserSettings userSettings;
}
