package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Simple XML form of an image item. Keys j to o are the stored attribute names.
 */
@Root
class DSItemBitmapData extends DSItemViewData {
	@Attribute(name = "j")
	protected int widthScale;
	
	@Attribute(name = "k")
	protected int heightScale;
	
	@Attribute(name = "l")
	protected int direction;
	
	@Attribute(name = "m")
	protected double imgWidth;
	
	@Attribute(name = "n")
	protected double imgHeight;
	
	@Attribute(name = "o")
	protected String imageData;
}
