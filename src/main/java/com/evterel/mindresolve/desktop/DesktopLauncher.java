package com.evterel.mindresolve.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.evterel.mindresolve.GameCallback;
import com.evterel.mindresolve.GameScreen.GameMode;
import com.evterel.mindresolve.GameScreen.MatchMode;
import com.evterel.mindresolve.MRGame;

/**
 * Desktop start: opens a portrait window running MRGame and is the GameCallback it hands in. The
 * high scores (kept in libGDX Preferences) and the loading reports are real. shareHighScore,
 * showLeaderboards, showControls, hideControls and showAbout are stand-ins for the platform's
 * share, leaderboard, ad and about services, which are not here: they only log what they were
 * asked.
 */
public class DesktopLauncher implements GameCallback {

	int loadCount, loaded;

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Mind Resolve");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new MRGame(new DesktopLauncher()), config);
	}

	private static Preferences prefs() {
		return Gdx.app.getPreferences("mindresolve");
	}

	private static String key(GameMode gamemode, MatchMode matchmode) {
		return "highscore." + gamemode + "." + matchmode;
	}

	@Override
	public int getHighScore(GameMode gamemode, MatchMode matchmode) {
		return prefs().getInteger(key(gamemode, matchmode), 0);
	}

	/**
	 * Keeps the score only when it beats the stored one, since every finished round reports here.
	 */
	@Override
	public void setHighScore(int score, GameMode gamemode, MatchMode matchmode) {
		if (score > getHighScore(gamemode, matchmode)) {
			prefs().putInteger(key(gamemode, matchmode), score).flush();
		}
	}

	@Override
	public void shareHighScore(int score, GameMode gamemode, MatchMode matchmode) {
		MRGame.log("Share asked for score " + score + " in " + gamemode + " " + matchmode);
	}

	@Override
	public void showLeaderboards() {
		MRGame.log("Leaderboards asked for");
	}

	@Override
	public void showControls() {
		MRGame.log("Show controls asked for");
	}

	@Override
	public void showAbout() {
		MRGame.log("About asked for");
	}

	@Override
	public void hideControls() {
		MRGame.log("Hide controls asked for");
	}

	@Override
	public void setLoadCount(int count) {
		loadCount = count;
		loaded = 0;
	}

	@Override
	public void loadedResource(String name) {
		loaded++;
		MRGame.log("Loaded " + loaded + " of " + loadCount + ": " + name);
	}

	@Override
	public void doneLoading() {
		MRGame.log("Loading done");
	}
}
