package com.tf.calc.ctrl.filter.xlsx.write;

import com.tf.drawing.vml.model.VmlModel;

/** The fill, shadow and path children every comment note carries, and the VML drawing header they rely on. */
public class NoteDefaultsModel implements VmlModel {
	public String buildXml() {
		return "<v:fill color2=\"#ffffe1\"/>\n<v:shadow on=\"t\" color=\"black\" obscured=\"t\"/>\n"
				+ "<v:path o:connecttype=\"none\"/>";
	}

	/** The shape layout (shape ids from block 1, i.e. 1025 on) and the text-box shape type the notes refer to. */
	public static String getLayoutXml() {
		return "\n<o:shapelayout v:ext=\"edit\"><o:idmap v:ext=\"edit\" data=\"1\"/></o:shapelayout>"
				+ "\n<v:shapetype id=\"_x0000_t202\" coordsize=\"21600,21600\" o:spt=\"202\""
				+ " path=\"m,l,21600r21600,l21600,xe\"><v:stroke joinstyle=\"miter\"/>"
				+ "<v:path gradientshapeok=\"t\" o:connecttype=\"rect\"/></v:shapetype>";
	}
}
