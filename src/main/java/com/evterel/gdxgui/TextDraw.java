/*
 * Draws a string with a bitmap font whose scale is the sprite height divided by a reference pixel
 * height given at construction. Unlike GenFontDraw, the height stays the sprite height set through
 * setTextHeight. Only the width is measured from the laid-out text, and setText stores the new
 * string without measuring it.
 */
package com.evterel.gdxgui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * Draws any given text at a given location.
 * <p>
 * Use setTextHeight(height) to set the size of the text.
 */
public class TextDraw extends GuiSprite {

	CharSequence chars;
	float pxheight = 1.0f;
	BitmapFont bf;
	GlyphLayout layout;

	public TextDraw(BitmapFont bf, float pxheight, CharSequence chars,
			Camera camera) {
		this.layout = new GlyphLayout();
		this.bf = bf;
		this.chars = chars;
		this.pxheight = pxheight;
		this.camera = camera;
		setColor(Color.BLACK);
	}

	public float getScale() {
		// For example, a reference of 20 and a sprite height of 40 give a scale of 2; a reference
		// of zero gives 1.
		return pxheight == 0 ? 1 : (super.getHeight() / pxheight);
	}

	@Override
	public void draw(Batch batch) {
		bf.setColor(getColor());
		bf.setUseIntegerPositions(false);
		float scale = getScale();
		bf.getData().setScale(scale);
		// Offsets the y position from the sprite's top by the font's descent and ascent at the
		// current scale.
		bf.draw(batch, chars,
				getX(),
				getY() + getHeight() + bf.getDescent() + bf.getAscent());
	}

	public TextDraw setTextHeight(float height) {
		// Width stays zero; getWidth measures the text instead.
		setSize(0, height);
		return this;
	}

	public void setText(CharSequence text) {
		this.chars = text;
	}

	@Override
	public float getWidth() {
		// Measuring also leaves the font's scale set to this text's scale.
		bf.getData().setScale(getScale());
		layout.setText(bf, chars);
		return layout.width;
	}
}
