package com.tf.cvcalc.ctrl.filter;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.PageSetup;

/** The header (0) or footer (1) text of a sheet's page setup. */
public class HeaderFooterText {
	private final String text;

	/** The boolean flag is accepted for the callers and has no effect. */
	public HeaderFooterText(Sheet sheet, int which, boolean flag) {
		PageSetup ps = sheet.getPageSetup();
		String s = which == 0 ? ps.getHeader() : ps.getFooter();
		text = s == null || s.length() == 0 ? null : s;
	}

	/** The raw "&L..&C..&R.." text, or null when empty. */
	public String getText() { return text; }
}
