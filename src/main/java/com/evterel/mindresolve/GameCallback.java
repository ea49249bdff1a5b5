/*
 * Declares the platform hooks the game calls: stored high scores keyed by game and match mode,
 * sharing, leaderboards, showing or hiding on-screen controls, the about view, and asset-loading
 * progress.
 */
package com.evterel.mindresolve;

import com.evterel.mindresolve.GameScreen.GameMode;
import com.evterel.mindresolve.GameScreen.MatchMode;

public interface GameCallback {
	public int getHighScore(GameMode gamemode, MatchMode matchmode);

	public void setHighScore(int score, GameMode gamemode, MatchMode matchmode);

	public void shareHighScore(int score, GameMode gamemode,
			MatchMode matchmode);

	public void showLeaderboards();

	public void showControls();

	public void showAbout();

	public void hideControls();

	public void setLoadCount(int count);

	public void loadedResource(String name);

	public void doneLoading();
}
