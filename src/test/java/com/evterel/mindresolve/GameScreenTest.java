/*
 * Plays GameScreen rounds on the headless game: a timed round ended by frame time, a moves round
 * ended after 25 scored moves, and the pause overlay's buttons and back key. The callback spy
 * keeps real high scores in Preferences, which Headless.start clears, so the alpha of the
 * new-high-score label on the game-over screen shows whether a score beat the stored one.
 */
package com.evterel.mindresolve;

import static com.evterel.gdxgui.Labels.find;
import static com.evterel.mindresolve.sprites.Shape.Name.CIRCLE;
import static com.evterel.mindresolve.sprites.Shape.Name.SQUARE;
import static com.evterel.mindresolve.sprites.Shape.Type.FILLED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.evterel.mindresolve.GameScreen.GameMode;
import com.evterel.mindresolve.GameScreen.MatchMode;
import com.evterel.mindresolve.desktop.DesktopLauncher;
import com.evterel.mindresolve.managers.Board;
import com.evterel.mindresolve.managers.ShapeGameManager;
import com.evterel.mindresolve.sprites.Shape;

import org.junit.Test;

public class GameScreenTest {

	DesktopLauncher callback = Headless.callback();
	MRGame game = Headless.start(callback);

	private GameScreen round(MatchMode matchmode, GameMode gamemode) {
		GameScreen round = new GameScreen(game, matchmode, gamemode);
		game.setScreen(round);
		return round;
	}

	private static float alpha(GameOverScreen over) {
		// The label is found by its text; an alpha of 1 means it is shown and 0 that it is hidden.
		return find(over.gui, "New high score!").getColor().a;
	}

	@Test
	public void timeRunsOutAfterTheDiscardedFramesAndTheRoundEnds() {
		round(MatchMode.COLOR, GameMode.TIME);
		// Every frame from here on reports 61 seconds of play.
		Headless.delta = 61;

		// After six such frames the round still runs; the seventh frame ends it with a score of 0.
		for (int i = 0; i < 6; i++) {
			game.render();
		}
		assertTrue(game.getScreen() instanceof GameScreen);
		game.render();
		GameOverScreen over = (GameOverScreen) game.getScreen();
		assertEquals(0, over.score);
		assertEquals(GameMode.TIME, over.gamemode);
		// A score of 0 does not beat the cleared stored 0, so the label stays hidden.
		assertEquals(0, alpha(over), 0);
	}

	@Test
	public void twentyFiveMovesEndTheRoundAndOnlyAHigherScoreIsKept() throws Exception {
		// Each move paints a circle and a square of colour 3 side by side; their kinds differ, so
		// each scores 1 and a move gives 2, and 25 moves give 50.
		ShapeGameManager m = Board.of(round(MatchMode.COLOR, GameMode.MOVES));
		for (int move = 1; move <= 25; move++) {
			assertTrue(game.getScreen() instanceof GameScreen);
			Shape a = Board.paint(m, 0, 0, 3, CIRCLE, FILLED);
			Shape b = Board.paint(m, 1, 0, 3, SQUARE, FILLED);
			Board.touch(m, a, b);
			// The release scores the path, and the following frame lets the round end once the
			// 25th move is used.
			m.manageTouchUp(0, 0);
			game.render();
		}
		GameOverScreen over = (GameOverScreen) game.getScreen();
		// 50 beats the stored 0, so the label shows and the callback has stored 50 for MOVES by
		// COLOR.
		assertEquals(50, over.score);
		assertEquals(1, alpha(over), 0);
		assertEquals(50, callback.getHighScore(GameMode.MOVES, MatchMode.COLOR));

		// A later 49 is below the stored 50: the label stays hidden and the stored score is
		// unchanged.
		over = new GameOverScreen(game, 49, GameMode.MOVES, MatchMode.COLOR);
		assertEquals(0, alpha(over), 0);
		assertEquals(50, callback.getHighScore(GameMode.MOVES, MatchMode.COLOR));
	}

	@Test
	public void pauseShowsTheOverlayAndItsButtonsResumeRestartAndExit() {
		GameScreen round = round(MatchMode.SHAPE, GameMode.MOVES);

		// Back pauses the round, shows the pause overlay and asks the callback to show controls;
		// Resume clears the overlay and unpauses.
		round.keyDown(Keys.BACK);
		assertSame(round.pauseOverlay, round.currentOverlay);
		verify(callback).showControls();
		Headless.tap(round, find(round.pauseOverlay, "Resume"));
		assertFalse(round.isPaused());
		assertNull(round.currentOverlay);

		// Restart replaces the round with a new GameScreen in the same modes.
		round.pause();
		assertTrue(round.isPaused());
		Headless.tap(round, find(round.pauseOverlay, "Restart"));
		GameScreen restarted = (GameScreen) game.getScreen();
		assertNotSame(round, restarted);
		assertEquals(GameMode.MOVES, restarted.gamemode);
		assertEquals(MatchMode.SHAPE, restarted.matchmode);

		restarted.pause();
		Headless.tap(restarted, find(restarted.pauseOverlay, "Exit"));
		assertSame(game.menu, game.getScreen());

		round = round(MatchMode.SHAPE, GameMode.MOVES);
		// A second back while the round is paused leaves for the menu.
		round.keyDown(Keys.BACK);
		round.keyDown(Keys.BACK);
		assertSame(game.menu, game.getScreen());
	}
}
