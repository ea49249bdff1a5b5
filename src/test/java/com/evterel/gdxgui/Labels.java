package com.evterel.gdxgui;

/**
 * Test helper: finds a GUI element by the text it shows.
 */
public class Labels {

	/**
	 * The sprite, or the button around the label, whose text starts with the given text.
	 */
	public static GuiSprite find(GuiGroup group, String text) {
		for (GuiSprite s : group.objs) {
			GuiSprite label = s instanceof NinePatchButton ? ((NinePatchButton) s).td : s;
			if (label instanceof GenFontDraw && text(label).startsWith(text)) {
				return s;
			}
		}
		throw new AssertionError("No element shows " + text);
	}

	public static String text(GuiSprite label) {
		return ((GenFontDraw) label).chars.toString();
	}
}
