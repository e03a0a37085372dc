/*
 * Stored form of a hard text item, filled by DSItemHardtext.getViewData.
 */
package com.lvrenyang.label;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Simple XML writes each field below as an attribute of one element, alongside the fields
 * inherited from DSItemViewData.
 */
@Root
class DSItemHardtextData extends DSItemViewData{
	@Attribute protected int asciiCharCount;
	@Attribute protected int asciiFontHeight;
	@Attribute protected int asciiCharWidth;
	@Attribute protected int wideCharCount;
	@Attribute protected int wideFontHeight;
	@Attribute protected int wideCharWidth;
	@Attribute protected boolean bold;
	@Attribute protected boolean underline;
	@Attribute protected boolean highlight;
	@Attribute protected boolean strikethrough;
	@Attribute protected int direction;
	@Attribute protected int widthScale;
	@Attribute protected int heightScale;
	@Attribute protected String text;
}
