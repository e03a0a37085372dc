/*
 * Gson-mapped notification payload: the JSON key "notification" fills notificationMsg, and
 * "persist" fills persist, which stays false when the key is absent.
 */
package com.solnebex.kapchatsdk.structure;

import com.google.gson.annotations.SerializedName;

public class KapchatNotification {

    @SerializedName("notification")
    private String notificationMsg;

    @SerializedName("persist")
    private boolean persist;

    public String getNotificationMsg() {
        return notificationMsg;
    }

    public boolean isPersist() {
        return persist;
    }

    public void setNotificationMsg(String notificationMsg) {
        this.notificationMsg = notificationMsg;
    }

    public void setPersist(boolean persist) {
        this.persist = persist;
    }
}
