/*
 * Draws a string with a bitmap font scaled so its glyphs fill the sprite's height relative to the
 * font's generated pixel size. setTextHeight stores the target as the sprite height, and getScale
 * divides it by that pixel size. getWidth and getHeight re-lay out the text at that scale, so
 * calling them also sets the font's scale.
 */
package com.evterel.gdxgui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.regex.Pattern;

/**
 * Takes a generated font, and allows to draw it at any given pixel height.
 */
public class GenFontDraw extends GuiSprite {

	CharSequence chars;
	float pxheight = 1.0f;
	private BitmapFont bf;
	GlyphLayout layout;
	/**
	 * Any of these lowercase letters marks the text as having descenders.
	 */
	Pattern findBelowChars = Pattern.compile("y|p|q|j|g");
	boolean isBelow = false;

	public GenFontDraw(GenFont gf, CharSequence chars, Camera camera) {
		this.bf = gf.font;
		layout = new GlyphLayout();
		setText(chars);
		pxheight = gf.pixels;
		this.camera = camera;
		setColor(Color.BLACK);
	}

	public float getScale() {
		// Reads the base sprite height because getHeight is overridden. For example, a 32 pixel
		// font with a sprite height of 16 gives a scale of 0.5, and a pixel size of zero falls
		// back to 1.
		return pxheight == 0 ? 1 : (super.getHeight() / pxheight);
	}

	@Override
	public void draw(Batch batch) {

		bf.setColor(getColor());
		bf.setUseIntegerPositions(false);
		float scale = getScale();

		bf.getData().setScale(scale);

		// Text with descenders is shifted to keep them inside the sprite's bounds
		bf.draw(batch, chars,
				getX(),
				getY() + getHeight() - (isBelow ? (bf.getDescent() / 2.0f) : 0));

	}

	public GenFontDraw setTextHeight(float height) {
		// Width stays zero; getWidth ignores it and measures the laid-out text instead.
		setSize(0, height);
		return this;
	}

	public void setText(CharSequence text) {
		this.chars = text;
		layout.setText(bf, text);
		// Checked once per setText, so the draw offset follows the current text.
		isBelow = findBelowChars.matcher(chars).find();
	}

	@Override
	public float getWidth() {
		bf.getData().setScale(getScale());
		layout.setText(bf, chars);
		return layout.width;
	}

	@Override
	public float getHeight() {
		bf.getData().setScale(getScale());
		layout.setText(bf, chars);
		// Reports the laid-out height minus the font ascent, which differs from the sprite height
		// used for scaling.
		return layout.height - bf.getAscent();
	}

}
