/*
 * Gson target for a JSON object whose "KapchatNotificationStructure" member is an array of
 * notification entries, exposed as a list.
 */
package com.solnebex.kapchatsdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KapchatNotifcationParse {


    public ArrayList<KapchatNotificationStructure> getList() {
        return list;
    }

    public void setList(ArrayList<KapchatNotificationStructure> list) {
        this.list = list;
    }

    @SerializedName("KapchatNotificationStructure")
        ArrayList<KapchatNotificationStructure> list;
}
