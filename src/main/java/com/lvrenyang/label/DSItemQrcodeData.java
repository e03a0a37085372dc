/*
 * Stored form of a QR code item: version, ecc, module size, direction and text as XML attributes.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
class DSItemQrcodeData extends DSItemViewData{
	@Attribute
	protected int version;
	@Attribute
	protected int ecc;
	@Attribute
	protected int unitWidth;
	@Attribute
	protected int direction;
	@Attribute
	protected String text;
}
