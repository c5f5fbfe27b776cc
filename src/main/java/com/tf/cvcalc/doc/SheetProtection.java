package com.tf.cvcalc.doc;

/** Protection settings of a sheet: password hash and the mask of restricted actions. */
public class SheetProtection {
	private String password;
	private boolean passwordEnabled = true;
	private int restrictions;

	public boolean hasPassword() { return password != null && password.length() > 0; }
	/** The 16-bit password hash as a decimal string. */
	public String getPassword() { return password; }
	public void setPassword(String v) { password = v; }
	public boolean isPasswordEnabled() { return passwordEnabled; }
	/** True when any bit of mask is restricted. */
	public boolean isRestricted(int mask) { return (restrictions & mask) != 0; }
	public void setRestricted(int mask, boolean on) { restrictions = on ? restrictions | mask : restrictions & ~mask; }
}
