/*
 * Stateless "no-permanent-store" hint in the hints namespace: toXML always writes the same empty
 * element, with a matching element name and namespace, asking the server not to keep the message
 * in permanent storage.
 */
package com.solnebex.kapchatsdk.structure;

import org.jivesoftware.smack.packet.ExtensionElement;

public class NoPermanantStoreElement implements ExtensionElement {
    public static final String ELEMENT = "no-permanent-store";
    public static final String NAMESPACE = "urn:xmpp:hints";

    @Override // org.jivesoftware.smack.packet.Element
    public CharSequence toXML() {
        return "<no-permanent-store xmlns='urn:xmpp:hints'/>";
    }

    @Override // org.jivesoftware.smack.packet.ExtensionElement
    public String getElementName() {
        return ELEMENT;
    }

    @Override // org.jivesoftware.smack.packet.ExtensionElement
    public String getNamespace() {
        return NAMESPACE;
    }
}
