/*
 * Reads the permission names stored under "permissions" in the backing JSON and returns them in a
 * list created by the object factory. One getter returns the names as stored; the other puts
 * "android.permission." before each one. On a JSONException both getters log it and return
 * whatever entries were added before the failure.
 */
package com.valdano.intent.sdk.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.valdano.intent.sdk.device.JsonUtils;
import com.valdano.intent.sdk.device.Logger2;

/**
 * Stores Permission Information Details
 */
public class PermissionData extends BaseModel {
    private static final String KEY_PERMISSION = "permission";
    private static final String KEY_PERMISSIONS = "permissions";

    /**
     * Gets Permission Attribute
     *
     * @return permission
     */
    public final List<String> getPermissions() {
        List<String> arrayList = getObjectFactory().createPermissionList();
        try {
            JSONArray jsonArrsy = JsonUtils.getJsonArray(getJsonObject(), KEY_PERMISSIONS, false, false);
           for(int i=0 ; i< jsonArrsy.length() ; i++){
               // toString turns entries that are not strings into their text form, so a number 5
               // is added as "5".
               arrayList.add(jsonArrsy.get(i).toString());
           }
        } catch (JSONException e) {
            Logger2.error("PermissionData", String.format("JSONException with msg = {%s} for the key {%s}", e.getMessage(), KEY_PERMISSION));
        }

        return arrayList;
    }


    /**
     * Gets Permission Attribute with each entry prefixed by "android.permission."
     *
     * @return permission
     */
    public final List<String> getFullPermissions() {
        List<String> arrayList = getObjectFactory().createPermissionList();
        try {
            JSONArray jsonArrsy = JsonUtils.getJsonArray(getJsonObject(), KEY_PERMISSIONS, false, false);
            for(int i=0 ; i< jsonArrsy.length() ; i++){
                // An entry "CAMERA" becomes "android.permission.CAMERA". The prefix is added to
                // every entry without any check of its contents.
                arrayList.add("android.permission."+jsonArrsy.get(i).toString());
            }
        } catch (JSONException e) {
            Logger2.error("PermissionData", String.format("JSONException with msg = {%s} for the key {%s}", e.getMessage(), KEY_PERMISSION));
        }

        // The list is returned even when the loop stopped early on an exception, so it may hold
        // only the first few entries.
        return arrayList;
    }
}
