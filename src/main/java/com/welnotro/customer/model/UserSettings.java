/*
 * Five notification switches that Gson reads from the response's user_settings object, each
 * exposed by an is-getter.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's notification settings.
 */
public class UserSettings {

    @SerializedName("email")
    private boolean email;
    @SerializedName("sms_notification")
    private boolean sms;
    @SerializedName("general_notification")
    private boolean generalNotification;
    @SerializedName("app_notification")
    private boolean appNotification;
    /**
     * Read from "chat_head"; a missing key leaves it false.
     */
    @SerializedName("chat_head")
    private boolean chatHeadEnabled;

    public boolean isEmail() {
        return email;
    }

    public boolean isSms() {
        return sms;
    }

    public boolean isGeneralNotification() {
        return generalNotification;
    }

    public boolean isAppNotification() {
        return appNotification;
    }

    public boolean isChatHeadEnabled() {
        return chatHeadEnabled;
    }
}
