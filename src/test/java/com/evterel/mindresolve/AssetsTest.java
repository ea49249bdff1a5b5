/*
 * Checks that loading through Headless.start fills every texture region, the nine-patch and a
 * font, and that closestFont keeps one GenFont per pixel size, which it works out from the
 * requested height and the camera's viewport.
 */
package com.evterel.mindresolve;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.evterel.gdxgui.GenFont;

import org.junit.Test;

public class AssetsTest {

	@Test
	public void loadFindsEveryRegionThePatchAndTheFont() {
		Headless.start(Headless.callback());

		for (TextureRegion region : new TextureRegion[] { Assets.mainlogo, Assets.movesbutton,
				Assets.timebutton, Assets.shapebutton, Assets.colorbutton, Assets.byshapeslide,
				Assets.bycolorslide }) {
			assertNotNull(region);
		}
		assertNotNull(Assets.uiButton);
		assertNotNull(Assets.closestFont(20, new OrthographicCamera(Headless.W, Headless.H)).font);
	}

	@Test
	public void closestFontSharesOneFontPerPixelSize() {
		Headless.start(Headless.callback());
		OrthographicCamera screen = new OrthographicCamera(Headless.W, Headless.H);
		GenFont font = Assets.closestFont(30, screen);

		// 30.4 rounds to the same 30 pixels; 15 units on a camera 400 high is 15 × 800 / 400 = 30
		// pixels too; 31 gets a different font.
		assertSame(font, Assets.closestFont(30.4f, screen));
		assertSame(font, Assets.closestFont(15, new OrthographicCamera(1, Headless.H / 2)));
		assertNotSame(font, Assets.closestFont(31, screen));
	}
}
