/*
 * Holds the login reply that Gson parses. @SerializedName maps each field to a JSON key: for
 * example "sid" fills supportId and "name" fills customerName. Every field is public and also has
 * a plain getter and setter.
 */
package com.solnebex.kapchatsdk;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the fields directly by reflection, so parsing does not go through the setters. A key
 * missing from the JSON leaves its String field null and its int field 0.
 */
public class KapchatLoginResponse {
    @SerializedName("status")
    public String status;
    /**
     * Gson accepts a JSON number or a numeric string for this int field. Any other value makes
     * parsing throw a JsonSyntaxException.
     */
    @SerializedName("leadid")
    public int leadId;
    /**
     * Unlike leadid, cm_id and taskid, this id is kept as a String, so a numeric JSON value is
     * stored as its text.
     */
    @SerializedName("ticketid")
    public String ticketId;
    @SerializedName("cm_id")
    public int cmId;
    @SerializedName("taskid")
    public int taskId;
    @SerializedName("username")
    public String chatUserName;
    @SerializedName("password")
    public String chatPassword;
    @SerializedName("sid")
    public String supportId;
    @SerializedName("bkey")
    public String uploadSecretKey;
    @SerializedName("baccess")
    public String uploadAccessKey;
    @SerializedName("bpartner")
    public String bucketName;
    @SerializedName("name")
    public String customerName;

    /**
     * This class does not interpret errorCode or status; it leaves them to the code that receives
     * the response.
     */
    @SerializedName("errorcode")
    public String errorCode;

    @SerializedName("resourcePrefix")
    public String resourcePrefix;

    /**
     * Declaration order doesn't matter, because Gson matches fields by key name, not by their
     * position in the JSON.
     */
    @SerializedName("customer_id")
    public String customerId;


    /**
     * Getters return the fields directly, and setters assign them without any checks.
     */
    public String getStatus() {
        return status;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getLeadId() {
        return leadId;
    }

    public String getResourcePrefix() {
        return resourcePrefix;
    }

    public String getTicketId() {
        return ticketId;
    }

    public int getCmId() {
        return cmId;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getChatUserName() {
        return chatUserName;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public String getSupportId() {
        return supportId;
    }

    public String getUploadSecretKey() {
        return uploadSecretKey;
    }

    public String getUploadAccessKey() {
        return uploadAccessKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setCmId(int cmId) {
        this.cmId = cmId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }

    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }

    public void setSupportId(String supportId) {
        this.supportId = supportId;
    }

    public void setUploadSecretKey(String uploadSecretKey) {
        this.uploadSecretKey = uploadSecretKey;
    }

    public void setUploadAccessKey(String uploadAccessKey) {
        this.uploadAccessKey = uploadAccessKey;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setResourcePrefix(String resourcePrefix) {
        this.resourcePrefix = resourcePrefix;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
