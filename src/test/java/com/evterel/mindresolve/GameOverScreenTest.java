/*
 * Drives a GameOverScreen for a 12-point MOVES-by-SHAPE round through its buttons and the back
 * key, checking which screen the game shows afterwards and what reaches the callback spy.
 */
package com.evterel.mindresolve;

import static com.evterel.gdxgui.Labels.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.evterel.mindresolve.GameScreen.GameMode;
import com.evterel.mindresolve.GameScreen.MatchMode;
import com.evterel.mindresolve.desktop.DesktopLauncher;

import org.junit.Test;

public class GameOverScreenTest {

	DesktopLauncher callback = Headless.callback();
	MRGame game = Headless.start(callback);

	private GameOverScreen over() {
		GameOverScreen over = new GameOverScreen(game, 12, GameMode.MOVES, MatchMode.SHAPE);
		game.setScreen(over);
		return over;
	}

	@Test
	public void buttonsPlayAgainGoToTheMenuAndShareAfterTheFirstSecond() {
		GameOverScreen over = over();
		// Before any render time has passed, a tap on Play Again leaves the same screen showing.
		Headless.tap(over, find(over.gui, "Play Again"));
		assertSame(over, game.getScreen());

		// One second of render time makes the buttons respond: Share passes the score and both
		// modes to the callback, and Play Again opens a round in the same modes.
		over.render(1);
		Headless.tap(over, find(over.gui, "Share"));
		verify(callback).shareHighScore(12, GameMode.MOVES, MatchMode.SHAPE);
		Headless.tap(over, find(over.gui, "Play Again"));
		GameScreen round = (GameScreen) game.getScreen();
		assertEquals(GameMode.MOVES, round.gamemode);
		assertEquals(MatchMode.SHAPE, round.matchmode);

		over = over();
		over.render(1);
		Headless.tap(over, find(over.gui, "Main Menu"));
		assertSame(game.menu, game.getScreen());

		// The back key returns to the shared menu even on a screen that has not been rendered.
		over().keyDown(Keys.BACK);
		assertSame(game.menu, game.getScreen());
	}
}
