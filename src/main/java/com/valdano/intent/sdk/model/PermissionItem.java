package com.valdano.intent.sdk.model;

/** One permission entry of a PermissionsBody. */
public class PermissionItem extends BaseModel {
}
