/*
 * Holds a box item's size, border width and colour for Simple XML under one-letter attributes.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemBoxData extends DSItemViewData {
	@Attribute(name = "j")
	protected double boxWidth;
	
	@Attribute(name = "k")
	protected double boxHeight;
	
	@Attribute(name = "l")
	protected double borderWidth;
	
	@Attribute(name = "m")
	protected int borderColor;
}
