/*
 * Checks MRGame from start-up through the menu: the order of the loading reports to the callback,
 * that the mode buttons choose the modes a started round gets, the default modes, and that About
 * keeps the menu showing. Headless.start renders the two loading frames, so each test begins on
 * the menu.
 */
package com.evterel.mindresolve;

import static com.evterel.gdxgui.Labels.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.evterel.mindresolve.GameScreen.GameMode;
import com.evterel.mindresolve.GameScreen.MatchMode;
import com.evterel.mindresolve.desktop.DesktopLauncher;

import org.junit.Test;
import org.mockito.InOrder;

public class MRGameTest {

	@Test
	public void startReportsEveryLoadStepThenShowsTheMenu() {
		DesktopLauncher callback = Headless.callback();
		MRGame game = Headless.start(callback);

		InOrder order = inOrder(callback);
		// Loading reports its count of 16 first, then one loadedResource per resource, then
		// doneLoading; the menu then becomes both the screen and the input processor.
		order.verify(callback).setLoadCount(16);
		order.verify(callback, times(16)).loadedResource(anyString());
		order.verify(callback).doneLoading();
		assertSame(game.menu, game.getScreen());
		verify(Headless.input).setInputProcessor(game.menu);
	}

	@Test
	public void modeButtonsSetTheModesThatStartHandsTheRound() {
		MRGame game = Headless.start(Headless.callback());
		MenuScreen menu = game.menu;

		// The mode buttons only choose the modes; Start hands them to the new round, here MOVES
		// and SHAPE.
		Headless.tap(menu, menu.movebutton);
		Headless.tap(menu, menu.shapebutton);
		Headless.tap(menu, find(menu.gui, "Start"));
		GameScreen round = (GameScreen) game.getScreen();
		assertEquals(GameMode.MOVES, round.gamemode);
		assertEquals(MatchMode.SHAPE, round.matchmode);

		// On the same menu the other two buttons switch the choice to TIME and COLOR.
		game.setScreen(menu);
		Headless.tap(menu, menu.timebutton);
		Headless.tap(menu, menu.colorbutton);
		Headless.tap(menu, find(menu.gui, "Start"));
		round = (GameScreen) game.getScreen();
		assertEquals(GameMode.TIME, round.gamemode);
		assertEquals(MatchMode.COLOR, round.matchmode);
	}

	@Test
	public void startOpensARoundInTheDefaultModesThatTakesInput() {
		DesktopLauncher callback = Headless.callback();
		MRGame game = Headless.start(callback);

		// With no mode tapped, Start opens a TIME and COLOR round, makes it the input processor
		// and asks the callback to hide controls.
		Headless.tap(game.menu, find(game.menu.gui, "Start"));
		GameScreen round = (GameScreen) game.getScreen();
		assertEquals(GameMode.TIME, round.gamemode);
		assertEquals(MatchMode.COLOR, round.matchmode);
		verify(Headless.input).setInputProcessor(round);
		verify(callback).hideControls();
	}

	@Test
	public void aboutHandsOnToTheCallback() {
		DesktopLauncher callback = Headless.callback();
		MRGame game = Headless.start(callback);

		// About only calls the callback; the game stays on the menu.
		Headless.tap(game.menu, find(game.menu.gui, "About"));
		verify(callback).showAbout();
		assertSame(game.menu, game.getScreen());
	}
}
