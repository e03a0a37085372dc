/*
 * A plain mutable holder describing one file download. It holds a source URL, conversation id,
 * file name, extension, mime URL and success flag. Each value is reachable both as a public field
 * and through a matching getter and setter.
 */
package com.solnebex.kapchatsdk.helper;

public class Kapchatdownloadfile {

    /**
     * This is a boxed Boolean, so it is null until set. Unboxing getSucces into a primitive
     * boolean before then throws a NullPointerException.
     */
    public Boolean succes;

    public String url;
    public String conversationid;
    public String filename;
    public String extension;

    public String mimeurl;

    public String getConversationid() {
        return conversationid;
    }

    public String getExtension() {
        return extension;
    }

    public String getFilename() {
        return filename;
    }

    public String getMimeurl() {
        return mimeurl;
    }

    public Boolean getSucces() {
        return succes;
    }

    public String getUrl() {
        return url;
    }

    public void setConversationid(String conversationid) {
        this.conversationid = conversationid;
    }
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setMimeurl(String mimeurl) {
        this.mimeurl = mimeurl;
    }

    public void setSucces(Boolean succes) {
        this.succes = succes;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
