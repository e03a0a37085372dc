/*
 * Holds a set of chosen attachments together with the selected image, recipient JID, attachment
 * type and message type, and implements Serializable so the whole bundle can be serialized at
 * once. Each field is filled by the constructor and can be replaced through its setter. The
 * getters hand back the stored references, so changes made to the returned list are seen by this
 * object too.
 */
package com.solnebex.kapchatsdk.structure;

import com.solnebex.kapchatsdk.attachments.KapchatAttachmentStructure;

import java.io.Serializable;
import java.util.ArrayList;

public class KapchatAttachmentPreservedList implements Serializable {

    ArrayList<KapchatAttachmentStructure> attachmentList;
    String attachmentType;
    String messageType;
    String selectedImage;
    String toJid;

    /**
     * The parameter order differs from the field order: selectedImage and toJid come before
     * attachmentType and messageType, so passing values in field order would swap them.
     */
    public KapchatAttachmentPreservedList(ArrayList<KapchatAttachmentStructure> attachmentList, String selectedImage, String toJid, String attachmentType, String messageType) {
        this.attachmentList = attachmentList;
        this.toJid = toJid;
        this.selectedImage = selectedImage;
        this.attachmentType = attachmentType;
        this.messageType = messageType;
    }

    public ArrayList<KapchatAttachmentStructure> getAttachmentList() {
        return this.attachmentList;
    }

    public String getAttachmentType() {
        return this.attachmentType;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public String getSelectedImage() {
        return this.selectedImage;
    }

    public String getToJid() {
        return this.toJid;
    }

    public void setAttachmentList(ArrayList<KapchatAttachmentStructure> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setSelectedImage(String selectedImage) {
        this.selectedImage = selectedImage;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }
}
