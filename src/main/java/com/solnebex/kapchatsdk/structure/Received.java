/*
 * Chat-markers "received" acknowledgement for one message. Its id comes from the constructor and
 * is written into toXML, and the element name and namespace match that XML. The empty-string
 * initializer is always replaced by the constructor, so a null argument is written as id='null'.
 */
package com.solnebex.kapchatsdk.structure;

import org.jivesoftware.smack.packet.ExtensionElement;

public class Received implements ExtensionElement {
    public static final String NAMESPACE = "urn:xmpp:chat-markers:0";
    public static final String Received = "received";
    public String stanzaId = "";

    public Received(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    @Override // org.jivesoftware.smack.packet.Element
    public CharSequence toXML() {
        return "<received xmlns='urn:xmpp:chat-markers:0' id='" + this.stanzaId + "'/>";
    }

    @Override // org.jivesoftware.smack.packet.ExtensionElement
    public String getElementName() {
        return Received;
    }

    @Override // org.jivesoftware.smack.packet.ExtensionElement
    public String getNamespace() {
        return NAMESPACE;
    }
}
