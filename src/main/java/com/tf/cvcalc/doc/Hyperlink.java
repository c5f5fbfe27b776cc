package com.tf.cvcalc.doc;

/** A hyperlink on a cell range: an external target and/or a location in the book. */
public class Hyperlink {
	private CellRange range;
	private String address, externalId, placeholder, location, tooltip, display;

	public Hyperlink(CellRange range) { this.range = range; }

	/** True when the link has an address, placeholder or external id to point at. */
	public boolean hasTarget() { return has(address) || has(placeholder) || has(externalId); }
	public boolean hasLocation() { return has(location); }
	private static boolean has(String s) { return s != null && s.length() > 0; }
	public CellRange getRange() { return range; }
	public void setRange(CellRange v) { range = v; }
	public String getAddress() { return address; }
	public void setAddress(String v) { address = v; }
	public String getExternalId() { return externalId; }
	public String getPlaceholder() { return placeholder; }
	public void setPlaceholder(String v) { placeholder = v; }
	public String getLocation() { return location; }
	public void setLocation(String v) { location = v; }
	public String getTooltip() { return tooltip; }
	public void setTooltip(String v) { tooltip = v; }
	public String getDisplay() { return display; }
}
