/*
 * Serializable snapshot of a text item's settings, stored as Simple XML attributes on top of the
 * base item fields and filled in by DSItemText.getViewData.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemTextData extends DSItemViewData {
    // Serialized attribute names are kept stable for existing label files.
    @Attribute(name = "j")
    protected float textSize;
    @Attribute(name = "k")
    protected boolean bold;
    @Attribute(name = "l")
    protected boolean underline;
    @Attribute(name = "m")
    protected double outerWidth;
    @Attribute(name = "n")
    protected float spacingMult;
    @Attribute(name = "o")
    protected float spacingAdd;
    /**
     * Quarter turns, 0 to 3, as used by DSItemText.
     */
    @Attribute(name = "p")
    protected int direction;
    @Attribute(name = "q")
    protected double widthScale;
    @Attribute(name = "r")
    protected double heightScale;
    @Attribute(name = "s")
    protected String text;
}
