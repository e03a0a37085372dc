/*
 * Gson-mapped notification entry holding two strings, each bound to a JSON key by @SerializedName,
 * with a getter and setter per field.
 */
package com.solnebex.kapchatsdk;

import com.google.gson.annotations.SerializedName;

public class KapchatNotificationStructure {

    public String getMessage() {
        return message;
    }

    public String getTojid() {
        return tojid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTojid(String tojid) {
        this.tojid = tojid;
    }

    @SerializedName("message")
    public String tojid;

    @SerializedName("tojid")
    public String message;
}
