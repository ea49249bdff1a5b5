/*
 * Exercises the gdxgui widgets on a started headless game: press tinting and touch firing in
 * GuiSprite, the overlay's priority in GdxGuiScreen, tile cutting in TiledRegion, font scaling in
 * TextDraw and GenFontDraw, and ButtonFactory's world scaling. Each test builds its widgets
 * against one camera sized to the 480x800 screen, and every sprite from sprite() adds to the
 * instance's touches counter, which JUnit starts afresh for each test.
 */
package com.evterel.gdxgui;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evterel.mindresolve.Assets;
import com.evterel.mindresolve.GameScreen;
import com.evterel.mindresolve.GameScreen.GameMode;
import com.evterel.mindresolve.GameScreen.MatchMode;
import com.evterel.mindresolve.Headless;
import com.evterel.mindresolve.MRGame;
import com.evterel.mindresolve.sprites.ButtonFactory;

import org.junit.Test;

public class GdxGuiTest {

	/**
	 * Starting the game loads Assets, whose regions and fonts the widgets below draw from.
	 */
	MRGame game = Headless.start(Headless.callback());
	/**
	 * World units match screen pixels here, so a touch at (32, H - 32) lands in a 64x64 sprite at
	 * the origin.
	 */
	OrthographicCamera camera = new OrthographicCamera(Headless.W, Headless.H);
	int touches;

	/**
	 * A 64x64 sprite at the origin that counts its touches.
	 */
	private GuiSprite sprite() {
		GuiSprite s = new GuiSprite(camera, Assets.timebutton);
		s.setTouchListener(() -> touches++);
		return s;
	}

	@Test
	public void aSpriteIsDimmedWhilePressedAndFiresOnlyWhenReleasedInside() {
		GuiSprite s = sprite();

		// A press inside drops the red channel to 0.8; dragging out restores it, and a release
		// outside fires nothing.
		s.hitDown(10, 10);
		assertEquals(0.8f, s.getColor().r, 1e-6);
		s.hitDrag(100, 100);
		assertEquals(1, s.getColor().r, 1e-6);
		s.hitUp(100, 100);
		assertEquals(0, touches);

		// Dragging back inside dims it again, so the release at (20, 20) counts as inside and
		// fires once.
		s.hitDown(10, 10);
		s.hitDrag(100, 100);
		s.hitDrag(20, 20);
		assertEquals(0.8f, s.getColor().r, 1e-6);
		s.hitUp(20, 20);
		assertEquals(1, touches);
		assertEquals(1, s.getColor().r, 1e-6);

		// A second release with no press before it fires nothing, so touches stays at 1.
		s.hitUp(20, 20);
		assertEquals(1, touches);
	}

	@Test
	public void theOverlayGetsATouchFirst() {
		GdxGuiScreen screen = new GdxGuiScreen(new SpriteBatch());
		GuiGroup overlay = new GuiGroup();
		screen.getGui().add(sprite());
		overlay.add(sprite());
		screen.setOverlay(overlay);

		// Both sprites sit at the origin, yet the touch reaches only the overlay's sprite, so
		// touches is 1, not 2; once the overlay is removed the GUI sprite takes the next touch.
		screen.touchDown(32, Headless.H - 32, 0, 0);
		screen.touchUp(32, Headless.H - 32, 0, 0);
		assertEquals(1, touches);
		screen.setOverlay(null);
		screen.touchDown(32, Headless.H - 32, 0, 0);
		screen.touchUp(32, Headless.H - 32, 0, 0);
		assertEquals(2, touches);
	}

	@Test
	public void tiledRegionCutsTheLastTilesAtTheTileSize() {
		TiledRegion tiles = new TiledRegion(camera, Assets.timebutton);
		// With 64x64 tiles over a 100x70 area, the second column is cut to 100 - 64 = 36 wide and
		// the second row to 70 - 64 = 6 high, which the last two ints of each draw show.
		tiles.setTileSize(100, 70);
		Batch batch = mock(Batch.class);
		Texture texture = Assets.timebutton.getTexture();

		tiles.draw(batch);
		verify(batch).draw(texture, 0f, 0f, 64, 64, 64, 64);
		verify(batch).draw(texture, 64f, 0f, 64, 64, 36, 64);
		verify(batch).draw(texture, 0f, 64f, 64, 64, 64, 6);
		verify(batch).draw(texture, 64f, 64f, 64, 64, 36, 6);
		// Exactly four draws: no further tile is started past the 100x70 edge.
		verify(batch, times(4)).draw(any(Texture.class), anyFloat(), anyFloat(), anyInt(), anyInt(),
				anyInt(), anyInt());
	}

	@Test
	public void textDrawScalesTheFontToTheTextHeight() {
		// closestFont hands out a shared BitmapFont, so the scale set by a draw shows in
		// font.getData().
		BitmapFont font = Assets.closestFont(24, camera).font;
		TextDraw text = new TextDraw(font, 24, "Score", camera);
		float width = text.setTextHeight(24).getWidth();

		// Doubling the text height from 24 to 48 doubles the font's scale and the measured width,
		// within one unit.
		text.setTextHeight(48).draw(mock(Batch.class));
		assertEquals(2, font.getData().scaleX, 1e-6);
		assertEquals(2 * width, text.getWidth(), 1);
	}

	@Test
	public void genFontDrawMeasuresItsHeightAtTheTextHeight() {
		GenFont font = new GenFont(Assets.closestFont(24, camera).font, 24);
		GenFontDraw text = new GenFontDraw(font, "Score", camera);
		float height = text.setTextHeight(24).getHeight();

		// GenFontDraw's height scales linearly as well: at 48 it is twice the height measured at
		// 24.
		assertEquals(2 * height, text.setTextHeight(48).getHeight(), 1e-3);
	}

	@Test
	public void buttonFactoryMakesATextButtonScaledToTheWorld() {
		// A GameScreen is built before the button, and the expected font scale is
		// GameScreen.getHeight() over the 800-pixel screen height, mapping the font to world
		// units.
		new GameScreen(game, MatchMode.COLOR, GameMode.TIME);
		BitmapFont font = Assets.closestFont(24, camera).font;

		TextButton button = ButtonFactory.makeButton(Assets.timebutton.getTexture(), font, "Go");
		assertEquals("Go", button.getText().toString());
		assertEquals(GameScreen.getHeight() / Headless.H, font.getData().scaleX, 1e-6);
	}
}
