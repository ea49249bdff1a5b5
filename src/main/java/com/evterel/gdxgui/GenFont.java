/*
 * Pairs a bitmap font with the pixel size GenFontDraw divides by to scale it.
 */
package com.evterel.gdxgui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class GenFont {

	public BitmapFont font;
	public int pixels;

	public GenFont(BitmapFont bf, int pixels) {
		this.font = bf;
		this.pixels = pixels;
	}
}
