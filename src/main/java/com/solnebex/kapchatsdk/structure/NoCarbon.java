/*
 * Fixed carbons "private" element with no state, so every instance writes the same XML. Its
 * element name and namespace match what toXML produces, and attaching it asks the server not to
 * send carbon copies of the message.
 */
package com.solnebex.kapchatsdk.structure;

import org.jivesoftware.smack.packet.ExtensionElement;

public class NoCarbon implements ExtensionElement {
    public static final String NAMESPACE = "urn:xmpp:carbons:2";
    public static final String No_Carbon = "private";

    @Override // org.jivesoftware.smack.packet.Element
    public CharSequence toXML() {
        return "<private xmlns='urn:xmpp:carbons:2'/>";
    }

    @Override // org.jivesoftware.smack.packet.ExtensionElement
    public String getElementName() {
        return No_Carbon;
    }

    @Override // org.jivesoftware.smack.packet.ExtensionElement
    public String getNamespace() {
        return NAMESPACE;
    }
}
