/*
 * Keeps the "permission" array of the backing JSON, storing each PermissionItem as its JSON
 * object. setPermissions replaces the whole array. addPermission appends one item to the stored
 * array, or starts a new array if none is stored.
 */
package com.valdano.intent.sdk.model;

import java.util.List;

import org.json.JSONArray;

import com.valdano.intent.sdk.device.Validator;

/**
 * Permission Detail Object
 */
public class PermissionsBody extends BaseModel {
    private static final String KEY_PERMISSIONS = "permission";

    /**
     * Sets Permissions
     *
     * @param permissionsList Permission List
     */
    public final void setPermissions(List<PermissionItem> permissionsList) {
        // If either check returns true, the method returns and the stored array stays as it was.
        if (Validator.isNullOrReport(permissionsList, "PermissionsBody", "permissions")) {
            return;
        }
        if (Validator.isNullOrReport(getJsonObject(), "PermissionsBody", "jsonObject")) {
            return;
        }else {
            JSONArray jsonArray = new JSONArray();
            for (PermissionItem permissionItem : permissionsList) {
                jsonArray.put(permissionItem.getJsonObject());
            }

            put(KEY_PERMISSIONS, jsonArray);
        }
    }

    /**
     * Adds Permission
     *
     * @param permissionItem Permission Object
     */
    public final void addPermission(PermissionItem permissionItem) {
        // The stored array is appended to in place. put then stores it again under the same key,
        // which also covers the case where a new array was just created.
        JSONArray jsonArray = (JSONArray) get(KEY_PERMISSIONS);
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        jsonArray.put(permissionItem.getJsonObject());
        put(KEY_PERMISSIONS, jsonArray);
    }
}
