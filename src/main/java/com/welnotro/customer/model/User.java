/*
 * The current user's fields, which Gson reads from snake_case JSON keys into private fields
 * exposed only through getters. The object is never changed after parsing.
 */
package com.welnotro.customer.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile, as the current-user endpoint sends it.
 */
public class User {

    /**
     * The user's numeric id.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    /**
     * A second email, read from "emp_email" and kept separate from "email".
     */
    @SerializedName("emp_email")
    private String empEmail;
    /**
     * The address waiting to replace email, as read from "updated_email".
     */
    @SerializedName("updated_email")
    private String updatedEmail;
    /** 1: a changed email waits for verification; 2: the email is verified. */
    @SerializedName("email_verified_flag")
    private int emailVerifiedflag;
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * The field keeps the snake_case name, and its getter is getRegistration_type.
     */
    @SerializedName("registration_type")
    private String registration_type;
    @SerializedName("desk_reference")
    private String deskReference;
    // The user's location and the flags of that location.
    @SerializedName("location_id")
    private long locationId;
    /**
     * Kept as an int, as the JSON sends it. Vendor.getDeliveryType takes such an int and treats
     * any non-zero value as enabled.
     */
    @SerializedName("location_desk_ordering_enabled")
    private int locationDeskOrderingEnabled;
    /**
     * Read from "is_preorder_available" as a boolean.
     */
    @SerializedName("is_preorder_available")
    private boolean preorderAvailable;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getEmpEmail() {
        return empEmail;
    }

    public String getUpdatedEmail() {
        return updatedEmail;
    }

    public int getEmailVerifiedflag() {
        return emailVerifiedflag;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRegistration_type() {
        return registration_type;
    }

    public String getDeskReference() {
        return deskReference;
    }

    public long getLocationId() {
        return locationId;
    }

    public int getLocationDeskOrderingEnabled() {
        return locationDeskOrderingEnabled;
    }

    public boolean isPreorderAvailable() {
        return preorderAvailable;
    }
}
