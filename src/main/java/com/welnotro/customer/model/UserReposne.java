package com.welnotro.customer.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class UserReposne {

    @SerializedName("user")
    public User user;
    /** The user's company config, as AppUtils.getConfig reads it. */
    @SerializedName("config")
    public JsonObject config;
}
