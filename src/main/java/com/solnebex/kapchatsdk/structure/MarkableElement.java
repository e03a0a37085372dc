/*
 * Chat-markers extension that flags a message as markable. toXML writes a markable element
 * carrying the id, and the nested Provider rebuilds one from a parsed element. The id comes from
 * setId before sending, or from the Provider when parsing.
 */
package com.solnebex.kapchatsdk.structure;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;

public class MarkableElement implements ExtensionElement {

    public static final String Markable = "markable";
    public static final String NAMESPACE = "urn:xmpp:chat-markers:0";
    private String id;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override // org.jivesoftware.smack.packet.Element
    public CharSequence toXML() {
        // The id is concatenated in as it is, so an id that was never set is written as id='null'.
        return "<markable xmlns='urn:xmpp:chat-markers:0' id='" + this.id + "'/>";
    }

    @Override // org.jivesoftware.smack.packet.ExtensionElement
    public String getElementName() {
        return Markable;
    }

    @Override // org.jivesoftware.smack.packet.ExtensionElement
    public String getNamespace() {
        return Markable;
    }

    /**
     * Only the "id" attribute is read; the element name, namespace and any child content are
     * ignored, and a missing id leaves the new element's id null.
     */
    public static class Provider extends EmbeddedExtensionProvider<MarkableElement> {
        @Override
        // org.jivesoftware.smack.provider.EmbeddedExtensionProvider
        protected MarkableElement createReturnExtension(String currentElement, String currentNamespace, Map<String, String> attributeMap, List<? extends ExtensionElement> content) {
            MarkableElement markableElement = new MarkableElement();
            markableElement.setId(attributeMap.get("id"));
            return markableElement;
        }
    }
}
