/*
 * Holds the string fields that describe one chat attachment message: sender and recipient jids,
 * conversation and group ids, body text, MIME data, local and download paths, status, send date
 * and type. Every field is public and also has a plain getter and setter, so callers may use
 * either. Values are stored exactly as given, with no parsing or checks, and null is allowed
 * throughout.
 */
package com.solnebex.kapchatsdk.attachments;

import java.io.Serializable;

/**
 * Serializable lets an instance go through Java serialization. No serialVersionUID is declared, so
 * one is computed from the class shape, and adding, removing or retyping a field changes it; data
 * serialized before such a change then fails to read back.
 */
public class KapchatAttachmentStructure implements Serializable {

    public String body;

    public String conversationid;

    /**
     * Kept as a String rather than a boolean or number, so any flag meaning is left to the callers
     * that set and compare it.
     */
    public String download;

    public String downloadpath;

    public String filepath;

    public String fromjid;

    public String groupid;

    public String messagestatus;

    public String mime;

    public String mimeurl;

    /**
     * The send date is a raw string; nothing here parses it or checks its format.
     */
    public String senddate;

    public String sendername;

    public String tojid;

    public String type;

    /**
     * The accessors only read or write the matching public field, so code that writes the fields
     * directly skips the setters.
     */
    public String getBody() {
        return this.body;
    }

    public String getConversationid() {
        return this.conversationid;
    }

    public String getDownload() {
        return this.download;
    }

    public String getDownloadpath() {
        return this.downloadpath;
    }

    public String getFilepath() {
        return this.filepath;
    }

    public String getFromjid() {
        return this.fromjid;
    }

    public String getGroupid() {
        return this.groupid;
    }

    public String getMessagestatus() {
        return this.messagestatus;
    }

    public String getMime() {
        return this.mime;
    }

    public String getMimeurl() {
        return this.mimeurl;
    }

    public String getSenddate() {
        return this.senddate;
    }

    public String getSendername() {
        return this.sendername;
    }

    public String getTojid() {
        return this.tojid;
    }

    public String getType() {
        return this.type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setConversationid(String conversationid) {
        this.conversationid = conversationid;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFromjid(String fromjid) {
        this.fromjid = fromjid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setMessagestatus(String messagestatus) {
        this.messagestatus = messagestatus;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setMimeurl(String mimeurl) {
        this.mimeurl = mimeurl;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public void setTojid(String tojid) {
        this.tojid = tojid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
