/*
 * Stateless "no-copy" hint in the hints namespace: toXML always writes the same empty element, and
 * the name and namespace getters match it, asking that the message not be copied to other
 * resources.
 */
package com.solnebex.kapchatsdk.structure;

import org.jivesoftware.smack.packet.ExtensionElement;

public class NoCopy implements ExtensionElement {
    public static final String NAMESPACE = "urn:xmpp:hints";
    public static final String NO_COPY_EXTENSION = "no-copy";

    @Override // org.jivesoftware.smack.packet.Element
    public CharSequence toXML() {
        return "<no-copy xmlns='urn:xmpp:hints'/>";
    }

    @Override // org.jivesoftware.smack.packet.ExtensionElement
    public String getElementName() {
        return NO_COPY_EXTENSION;
    }

    @Override // org.jivesoftware.smack.packet.ExtensionElement
    public String getNamespace() {
        return NAMESPACE;
    }
}
