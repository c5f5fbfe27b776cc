package com.tf.cvcalc.ctrl.filter.xml;

/** Escapes text for XML attributes and content. */
public final class XmlEscaper {
	private XmlEscaper() {
	}

	/** Replaces &amp; &lt; &gt; " and ' with entities; null gives "". */
	public static String escape(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}
}
