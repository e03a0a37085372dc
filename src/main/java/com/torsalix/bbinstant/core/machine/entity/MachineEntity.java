/*
 * Holds one machine record that Gson maps from JSON, and serves as the identity key for machines.
 * Every field is a String, including numeric-looking values such as capacity, threshold,
 * offlinePort and wifirssi and flags such as offlineEnabled, so callers must parse them. equals
 * and hashCode look only at id, so two records with the same id are the same element in a set or
 * map key. @Keep keeps shrinkers from renaming the fields that Gson reads reflectively.
 */
package com.torsalix.bbinstant.core.machine.entity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable, so the object can be written with Java serialization. Every field is
 * written, including wifiPassword.
 */
@Keep
public class MachineEntity implements Serializable{
    /**
     * This is the sole identity field. It must be non-null before the object is compared or
     * hashed.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("location_id")
    @Expose
    private String location_id;

    /**
     * The beacon id, major and minor are stored as three separate strings and are not combined
     * anywhere in this class.
     */
    @SerializedName("beacon_id")
    @Expose
    private String beacon_id;

    @SerializedName("beacon_major")
    @Expose
    private String beacon_major;

    @SerializedName("beacon_minor")
    @Expose
    private String beacon_minor;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("wifissid")
    @Expose
    private String wifissid;

    @SerializedName("nearableidentifier")
    @Expose
    private String nearableidentifier;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("payment_type")
    @Expose
    private String payment_type;

    @SerializedName("container")
    @Expose
    private String container;

    @SerializedName("wifirssi")
    @Expose
    private String wifirssi;

    @SerializedName("capacity")
    @Expose
    private String capacity;

    @SerializedName("threshold")
    @Expose
    private String threshold;

    @SerializedName("wifiName")
    @Expose
    private String wifiName;

    /**
     * Kept as plain text alongside the network name and security type.
     */
    @SerializedName("wifiPassword")
    @Expose
    private String wifiPassword;

    @SerializedName("wifiSecurityType")
    @Expose
    private String wifiSecurityType;

    /**
     * The offline address and port arrive as strings and are not validated or converted here.
     */
    @SerializedName("offlineIpAddress")
    @Expose
    private String offlineIpAddress;

    @SerializedName("offlinePort")
    @Expose
    private String offlinePort;

    /**
     * This and localwsEnabled are string flags, so their values are compared as text, not as
     * booleans.
     */
    @SerializedName("offlineEnabled")
    @Expose
    private String offlineEnabled;

    @SerializedName("protocol")
    @Expose
    private String protocol;

    @SerializedName("machineVersion")
    @Expose
    private String machineVersion;

    @SerializedName("warmerStatus")
    @Expose
    private String warmerStatus;

    @SerializedName("localwsEnabled")
    @Expose
    private String localwsEnabled;

    @SerializedName("displayName")
    @Expose
    private String displayName;

    /**
     * A no-argument constructor, which Gson can use before it fills fields from JSON.
     */
    public MachineEntity() {
    }

    /**
     * The parameters follow the field declaration order. Because every argument is a String,
     * swapping two of them still compiles, so check the order when you change it.
     */
    public MachineEntity(String id, String name, String location_id, String beacon_id, String beacon_major, String beacon_minor, String state, String wifissid, String nearableidentifier, String type, String payment_type, String container, String wifirssi, String capacity, String threshold, String wifiName, String wifiPassword, String wifiSecurityType, String offlineIpAddress, String offlinePort, String offlineEnabled, String protocol, String machineVersion, String warmerStatus, String localwsEnabled, String displayName) {
        this.id = id;
        this.name = name;
        this.location_id = location_id;
        this.beacon_id = beacon_id;
        this.beacon_major = beacon_major;
        this.beacon_minor = beacon_minor;
        this.state = state;
        this.wifissid = wifissid;
        this.nearableidentifier = nearableidentifier;
        this.type = type;
        this.payment_type = payment_type;
        this.container = container;
        this.wifirssi = wifirssi;
        this.capacity = capacity;
        this.threshold = threshold;
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
        this.wifiSecurityType = wifiSecurityType;
        this.offlineIpAddress = offlineIpAddress;
        this.offlinePort = offlinePort;
        this.offlineEnabled = offlineEnabled;
        this.protocol = protocol;
        this.machineVersion = machineVersion;
        this.warmerStatus = warmerStatus;
        this.localwsEnabled = localwsEnabled;
        this.displayName = displayName;
    }

    /**
     * Compares by id alone, so two records with the same id and different states are equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {

        // Short-cuts the case where the same instance is passed.
        if (this == obj) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false without touching the id.
        if (obj instanceof MachineEntity) {
            // Calls equals on the other object's id, so a record whose id is null throws here. If
            // only this id is null, the result is false.
            return ((MachineEntity) obj).getId().equals(id);
        } else {
            return false;
        }
    }

    public String getBeacon_id() {
        return beacon_id;
    }

    public String getBeacon_major() {
        return beacon_major;
    }

    public String getBeacon_minor() {
        return beacon_minor;
    }

    public String getCapacity() {
        return capacity;
    }

    public String getContainer() {
        return container;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getLocalwsEnabled() {
        return localwsEnabled;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getMachineVersion() {
        return machineVersion;
    }

    public String getName() {
        return name;
    }

    public String getNearableidentifier() {
        return nearableidentifier;
    }

    public String getOfflineEnabled() {
        return offlineEnabled;
    }

    public String getOfflineIpAddress() {
        return offlineIpAddress;
    }

    public String getOfflinePort() {
        return offlinePort;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getState() {
        return state;
    }

    public String getThreshold() {
        return threshold;
    }

    public String getType() {
        return type;
    }

    public String getWarmerStatus() {
        return warmerStatus;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifiSecurityType() {
        return wifiSecurityType;
    }

    public String getWifirssi() {
        return wifirssi;
    }

    public String getWifissid() {
        return wifissid;
    }

    /**
     * Uses id alone, to stay consistent with equals. A null id throws NullPointerException.
     */
    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    public void setBeacon_id(String beacon_id) {
        this.beacon_id = beacon_id;
    }

    public void setBeacon_major(String beacon_major) {
        this.beacon_major = beacon_major;
    }

    public void setBeacon_minor(String beacon_minor) {
        this.beacon_minor = beacon_minor;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Changing the id of a record that is already in a HashSet or used as a HashMap key changes
     * its hash, so that collection can no longer find it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLocalwsEnabled(String localwsEnabled) {
        this.localwsEnabled = localwsEnabled;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setMachineVersion(String machineVersion) {
        this.machineVersion = machineVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNearableidentifier(String nearableidentifier) {
        this.nearableidentifier = nearableidentifier;
    }

    public void setOfflineEnabled(String offlineEnabled) {
        this.offlineEnabled = offlineEnabled;
    }

    public void setOfflineIpAddress(String offlineIpAddress) {
        this.offlineIpAddress = offlineIpAddress;
    }

    public void setOfflinePort(String offlinePort) {
        this.offlinePort = offlinePort;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWarmerStatus(String warmerStatus) {
        this.warmerStatus = warmerStatus;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setWifiSecurityType(String wifiSecurityType) {
        this.wifiSecurityType = wifiSecurityType;
    }

    public void setWifirssi(String wifirssi) {
        this.wifirssi = wifirssi;
    }

    public void setWifissid(String wifissid) {
        this.wifissid = wifissid;
    }
}
