/*
 * Plain Gson data holder for one outgoing chat message serialized to JSON. Every field carries a
 * @SerializedName equal to its own name, so the JSON keys match the field names, and the public
 * fields can be set directly or through the getters and setters.
 */
package com.solnebex.kapchatsdk;

import com.solnebex.kapchatsdk.structure.KapchatNotification;
import com.google.gson.annotations.SerializedName;

/**
 * This class is used as structure for sending message
 * to server as json.
 */

public class KapchatSendMessageStructure {

    /**
     * fromJid and toJid are plain strings here; nothing in this class checks their form.
     */
    @SerializedName("fromJid")
    public String fromJid;
    @SerializedName("toJid")
    public String toJid;
    @SerializedName("message")
    public String message;
    @SerializedName("mime")
    public String mime;
    @SerializedName("url")
    public String url;
    @SerializedName("senderName")
    public String senderName;
    @SerializedName("receiverName")
    public String receiverName;
    @SerializedName("messageId")
    public String messageId;
    @SerializedName("fromResource")
    public String fromResource;
    @SerializedName("ticketId")
    public String ticketId;
    /**
     * taskId and leadId are primitives, so Gson always writes them, as 0 when unset, whereas null
     * String fields are left out under Gson's default settings.
     */
    @SerializedName("taskId")
    public int taskId;
    @SerializedName("enquiryId")
    public String enquiryId;
    @SerializedName("leadId")
    public int leadId;
    @SerializedName("supportId")
    public String supportId;
    /**
     * Kept as a raw long; nothing in this class fixes its time unit.
     */
    @SerializedName("sentDate")
    public long sentDate;
    @SerializedName("label")
    public String label;
    /**
     * Written by Gson as a nested JSON object under the key "notification".
     */
    @SerializedName("notification")
    public KapchatNotification notification;

    public String getEnquiryId() {
        return this.enquiryId;
    }

    public String getFromJid() {
        return this.fromJid;
    }

    public String getFromResource() {
        return this.fromResource;
    }

    public String getLabel() {
        return this.label;
    }

    public int getLeadId() {
        return this.leadId;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getMime() {
        return this.mime;
    }

    public KapchatNotification getNotification() {
        return this.notification;
    }


    public String getReceiverName() {
        return this.receiverName;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public long getSentDate() {
        return this.sentDate;
    }

    public String getSupportId() {
        return this.supportId;
    }

    public int getTaskId() {
        return this.taskId;
    }

    /**
     * The accessor spells Ticketid with a lower-case i but reads the ticketId field, whose JSON
     * key stays "ticketId".
     */
    public String getTicketid() {
        return this.ticketId;
    }

    public String getToJid() {
        return this.toJid;
    }

    public String getUrl() {
        return this.url;
    }

    public void setEnquiryId(String enquiryId) {
        this.enquiryId = enquiryId;
    }

    public void setFromJid(String fromJid) {
        this.fromJid = fromJid;
    }

    public void setFromResource(String fromResource) {
        this.fromResource = fromResource;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setNotification(KapchatNotification notification) {
        this.notification = notification;
    }


    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSentDate(long sentDate) {
        this.sentDate = sentDate;
    }

    public void setSupportId(String supportId) {
        this.supportId = supportId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Writes the ticketId field despite the accessor's spelling.
     */
    public void setTicketid(String ticketid) {
        this.ticketId = ticketid;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }

    public void setUrl(String url) {
        this.url = url;
    }



}
