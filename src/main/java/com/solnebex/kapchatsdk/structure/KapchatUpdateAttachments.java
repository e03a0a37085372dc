/*
 * Serializable record of an attachment's status update: conversation id, stanza id, message status
 * and media URL. The fields are public and also wrapped by getters and setters, so either route
 * reads and writes the same values, and all of them are null until set.
 */
package com.solnebex.kapchatsdk.structure;

import java.io.Serializable;

public class KapchatUpdateAttachments implements Serializable {

    public String conversationid;
    public String messagestatus;
    public String mimeurl;
    public String stanzaid;

    public String getConversationid() {
        return this.conversationid;
    }

    public String getMessagestatus() {
        return this.messagestatus;
    }

    public String getMimeurl() {
        return this.mimeurl;
    }

    public String getStanzaid() {
        return this.stanzaid;
    }

    public void setConversationid(String conversationid) {
        this.conversationid = conversationid;
    }

    public void setMessagestatus(String messagestatus) {
        this.messagestatus = messagestatus;
    }

    public void setMimeurl(String mimeurl) {
        this.mimeurl = mimeurl;
    }

    public void setStanzaid(String stanzaid) {
        this.stanzaid = stanzaid;
    }
}
