/*
 * Stored form of a line item: length, width, colour and angle as XML attributes next to the shared
 * item fields.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemLineData extends DSItemViewData{
	@Attribute protected double lineLength;
	@Attribute protected double lineWidth;
	@Attribute protected int lineColor;
	@Attribute protected double degree;
}
