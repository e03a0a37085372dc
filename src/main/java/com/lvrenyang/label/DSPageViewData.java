/*
 * Holds the page settings and item list that Simple XML stores as root attributes and a child
 * list. DSPageView.getViewData fills it and DSLabelView.read consumes it.
 */
package com.lvrenyang.label;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
class DSPageViewData {
	@Attribute
	protected double mmw;
	@Attribute
	protected double mmh;
	@Attribute
	protected double dpiw;
	@Attribute
	protected double dpih;
	@Attribute
	protected double scale;
	@Attribute
	protected String pageVersion;
	@ElementList
	protected List<DSItemViewData> items = new ArrayList<DSItemViewData>();
}
