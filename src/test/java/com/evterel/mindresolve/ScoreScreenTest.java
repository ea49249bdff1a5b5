/*
 * Drives a ScoreScreen opened from the menu: its four labels show each mode pair's stored high
 * score and refresh on a timer, a tapped label shares its score, and its buttons and the back key
 * lead to the leaderboards and the menu.
 */
package com.evterel.mindresolve;

import static com.evterel.gdxgui.Labels.find;
import static com.evterel.gdxgui.Labels.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;
import com.evterel.mindresolve.GameScreen.GameMode;
import com.evterel.mindresolve.GameScreen.MatchMode;
import com.evterel.mindresolve.desktop.DesktopLauncher;

import org.junit.Test;

public class ScoreScreenTest {

	DesktopLauncher callback = Headless.callback();
	MRGame game = Headless.start(callback);

	@Test
	public void showsTheFourHighScoresRefreshedSharesThemAndLeaves() {
		// Three of the four mode pairs get a score; the fourth reads 0, the default for a key
		// never stored.
		callback.setHighScore(11, GameMode.TIME, MatchMode.COLOR);
		callback.setHighScore(12, GameMode.TIME, MatchMode.SHAPE);
		callback.setHighScore(13, GameMode.MOVES, MatchMode.COLOR);
		Headless.tap(game.menu, find(game.menu.gui, "Scoreboard"));
		ScoreScreen scores = (ScoreScreen) game.getScreen();
		assertEquals("Timed match by color: 11", text(scores.timecolor));
		assertEquals("Timed match by shape: 12", text(scores.timeshape));
		assertEquals("Moves match by color: 13", text(scores.movecolor));
		assertEquals("Moves match by shape: 0", text(scores.moveshape));

		// A new score is stored while the screen is open.
		callback.setHighScore(14, GameMode.MOVES, MatchMode.SHAPE);
		// After exactly REFRESH_PERIOD seconds the label still shows the old value; only after a
		// further 0.1 seconds does it read 14.
		scores.render(ScoreScreen.REFRESH_PERIOD);
		assertEquals("Moves match by shape: 0", text(scores.moveshape));
		scores.render(0.1f);
		assertEquals("Moves match by shape: 14", text(scores.moveshape));

		// Tapping a score label shares that pair's score, here 13 for moves by colour.
		Headless.tap(scores, scores.movecolor);
		verify(callback).shareHighScore(13, GameMode.MOVES, MatchMode.COLOR);
		Headless.tap(scores, find(scores.gui, "Leaderboards"));
		verify(callback).showLeaderboards();
		Headless.tap(scores, find(scores.gui, "Main Menu"));
		assertSame(game.menu, game.getScreen());

		// A ScoreScreen set directly also goes back to the menu on the back key.
		game.setScreen(new ScoreScreen(game));
		((ScoreScreen) game.getScreen()).keyDown(Keys.BACK);
		assertSame(game.menu, game.getScreen());
	}
}
