/*
 * Builds scene2d TextButtons whose up, down and checked backgrounds all share one nine-patch made
 * from the given texture. The given font is rescaled before it goes into the button style.
 */
package com.evterel.mindresolve.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evterel.mindresolve.GameScreen;

public class ButtonFactory {

	private ButtonFactory() {

	}

	/* Makes a TextButton given the properties. */
	public static TextButton makeButton(Texture tex, BitmapFont font,
			String text) {
		// The scale is set on the passed-in font's own data, so every other user of that
		// BitmapFont also sees the ratio of GameScreen height to real window height.
		font.getData().setScale(
				GameScreen.getHeight() / Gdx.graphics.getHeight());
		// Keeps an 18-pixel border on each side of the texture unstretched, so corners keep their
		// shape at any button size.
		NinePatch patch = new NinePatch(tex, 18, 18, 18, 18);
		NinePatchDrawable pd = new NinePatchDrawable(patch);
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(pd,
				pd, pd, font);
		TextButton ret = new TextButton(text, style);

		return ret;
	}

}
