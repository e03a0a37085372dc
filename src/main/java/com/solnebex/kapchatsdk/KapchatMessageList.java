/*
 * Carries one chat message as a serializable bean. Every value is held in a public field and
 * mirrored by a plain getter and setter, so callers may use either form. In this document,
 * KapchatOfflineMessage reads messageType, message, mime, mimeurl and stanzaId from these objects
 * to build outgoing XMPP messages, then writes sendDate and messageStatus back after a send.
 * Implementing Serializable lets instances, including the byte array in blob, pass through Java
 * serialization.
 */
package com.solnebex.kapchatsdk;

import java.io.Serializable;

public class KapchatMessageList implements Serializable {



    public String getAgentName() {
        return agentName;
    }

    public byte[] getBlob() {
        return blob;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getDownload() {
        return download;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getFromJid() {
        return fromJid;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMime() {
        return mime;
    }

    public String getMimeurl() {
        return mimeurl;
    }

    public String getSendDate() {
        return sendDate;
    }

    public long getSendDateLong() {
        return sendDateLong;
    }

    public String getStanzaId() {
        return stanzaId;
    }

    public String getToJid() {
        return toJid;
    }

    public boolean isMessagePresent() {
        return isMessagePresent;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setBlob(byte[] blob) {
        this.blob = blob;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setFromJid(String fromJid) {
        this.fromJid = fromJid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessagePresent(boolean messagePresent) {
        isMessagePresent = messagePresent;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setMimeurl(String mimeurl) {
        this.mimeurl = mimeurl;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setSendDateLong(long sendDateLong) {
        this.sendDateLong = sendDateLong;
    }

    public void setStanzaId(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }

    public String fromJid;
    public String toJid;
    /**
     * Sent by KapchatOfflineMessage as the message text and, when the entry has a mime value and
     * this text is not "0", also as the attachment label.
     */
    public String message;
    /**
     * Compared as a string; KapchatOfflineMessage treats "3" specially, replacing the text with a
     * session-termination notice and adding three extra extensions to the packet.
     */
    public String
            messageType;
    /**
     * Set to "1" by KapchatOfflineMessage once a send call returns without throwing.
     */
    public String messageStatus;
    /**
     * Reused as the XMPP stanza id when the message is sent, so the outgoing packet and this entry
     * share one id.
     */
    public String stanzaId;
    /**
     * After a successful send this is overwritten with the millisecond timestamp as text;
     * sendDateLong is not touched by that sending path.
     */
    public String sendDate;
    public long sendDateLong;
    /**
     * A null mime, or one equal to "0", is not copied into the outgoing structure, and a null mime
     * also stops label and url from being copied.
     */
    public String mime;
    public String mimeurl;
    public String download;
    public String
            downloadPath;
    public byte[] blob;
    public String agentName;
    public String conversationId;
    public boolean
            isMessagePresent;
    /**
     * Starts false explicitly; isMessagePresent gets the same value from the Java default.
     */
    public boolean isSelected = false;
}
