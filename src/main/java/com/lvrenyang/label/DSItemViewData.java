/*
 * Serializable base snapshot of a label item, written as Simple XML attributes: type code, name,
 * position and size in millimetres, dpi for each axis and display scale, copied by
 * DSItemView.getViewData and extended by DSItemTextData.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemViewData {

    // Serialized attribute names are kept stable for existing label files.
    @Attribute(name = "a")
    protected int typeCode;
    @Attribute(name = "b")
    protected String itemName;
    @Attribute(name = "c")
    protected double itemPositionMmx;
    @Attribute(name = "d")
    protected double itemPositionMmy;
    @Attribute(name = "e")
    protected double itemSizeMmw;
    @Attribute(name = "f")
    protected double itemSizeMmh;
    @Attribute(name = "g")
    protected double itemDpiW;
    @Attribute(name = "h")
    protected double itemDpiH;
    @Attribute(name = "i")
    protected double itemScale;

}
