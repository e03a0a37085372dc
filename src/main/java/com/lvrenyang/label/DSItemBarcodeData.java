/*
 * Holds a barcode item's settings for Simple XML, each under a one-letter attribute. The bar
 * pattern is not kept and must be re-encoded from text.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemBarcodeData extends DSItemViewData {
	@Attribute(name = "j")
	protected double barcodeHeight;
	
	@Attribute(name = "k")
	protected int textHeight;
	
	@Attribute(name = "l")
	protected int textMargin;
	
	@Attribute(name = "m")
	protected int unitWidth;
	
	@Attribute(name = "n")
	protected int direction;
	
	@Attribute(name = "o")
	protected int barcodeType;
	
	@Attribute(name = "p")
	protected String text;
}
