/*
 * Shows the end-of-round result: a title, the score, a high-score notice that stays invisible
 * unless the score beats the stored best, and buttons to replay the same modes, return to the menu
 * or share the score. The constructor builds the whole GUI group once and records the score
 * through the callback, and render draws it with the shared batch. Touches are unprojected into
 * the camera's pixel space and passed to the group, but only once render has accumulated one
 * second of frame time.
 */
package com.evterel.mindresolve;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.evterel.gdxgui.GenFontDraw;
import com.evterel.gdxgui.GuiGroup;
import com.evterel.gdxgui.GuiSprite;
import com.evterel.gdxgui.NinePatchButton;
import com.evterel.mindresolve.GameScreen.GameMode;
import com.evterel.mindresolve.GameScreen.MatchMode;
import com.evterel.mindresolve.sprites.Shape;

public class GameOverScreen extends InputAdapter implements Screen {
	MRGame game;
	MatchMode matchmode;
	GameMode gamemode;
	int score;
	OrthographicCamera camera;
	GuiGroup gui;
	/**
	 * Seconds of rendered time during which touches are dropped; ignore_count grows by each
	 * frame's delta in render until it reaches this, e.g. about 60 frames at 60 frames per second.
	 */
	static final float TOUCH_IGNORE_LIMIT = 1f;
	float ignore_count = 0f;

	Vector3 lastTouch = new Vector3();

	GameOverScreen(MRGame game, int score, GameMode gamemode, MatchMode matchmode) {
		this.game = game;
		this.gamemode = gamemode;
		this.matchmode = matchmode;
		this.score = score;
		game.callback.showControls();

		camera = new OrthographicCamera();

		// The camera spans the full screen in pixels, so every size below is a fraction of h or w,
		// e.g. on a 1920 px tall screen the title is about 154 px and the labels about 77 px.
		final float w = Gdx.graphics.getWidth();
		final float h = Gdx.graphics.getHeight();
		camera.setToOrtho(false, w, h);

		gui = new GuiGroup();

		GenFontDraw gameover = new GenFontDraw(Assets.closestFont(h * .08f,
				camera), "Game Over", camera);
		gameover.setTextHeight(h * .08f).centerHoriz().setBelowTop(h * .01f);

		gui.add(gameover);

		GenFontDraw scoredraw = new GenFontDraw(Assets.closestFont(h * .06f,
				camera), "Score: " + score, camera);
		scoredraw.setTextHeight(h * .06f).centerHoriz()
				.setBelowOther(gameover, h * .05f);

		gui.add(scoredraw);

		GenFontDraw hsdraw = new GenFontDraw(Assets.closestFont(h * .03f,
				camera), "New high score!", camera);
		// Starts fully transparent, so the notice keeps its slot in the layout but is unseen
		// unless the check below colours it red.
		hsdraw.setTextHeight(h * .03f).centerHoriz()
				.setBelowOther(scoredraw, h * .02f)
				.setColor(0, 0, 0, 0);

		gui.add(hsdraw);

		// Must run before setHighScore, or the stored value could already include this score; the
		// strict comparison means tying the best shows no notice.
		if (game.callback.getHighScore(gamemode, matchmode) < score) {
			hsdraw.setColor(.7f, 0, 0, 1);
		}

		// Called for every score, not only new bests; which value ends up stored is left to the
		// callback.
		game.callback.setHighScore(score, gamemode, matchmode);

		GenFontDraw retryLabel = new GenFontDraw(Assets.closestFont(h * .04f,
				camera), "Play Again", camera);
		retryLabel.setTextHeight(h * .04f).centerHoriz()
				.setBelowOther(hsdraw, h * .08f);

		// Each label was already placed below the previous element, so the stack runs title,
		// score, notice, Play Again, Main Menu, share, with all three buttons 70% of the screen
		// wide.
		NinePatchButton retryButton = new NinePatchButton(retryLabel, camera,
				Assets.uiButton, h * .05f);

		retryButton.overrideWidth(w * .7f).setColor(Shape.colors[1]);

		GenFontDraw mainLabel = new GenFontDraw(Assets.closestFont(h * .04f,
				camera), "Main Menu", camera);
		mainLabel.setTextHeight(h * .04f).centerHoriz()
				.setBelowOther(retryButton, h * .05f);

		NinePatchButton mainButton = new NinePatchButton(mainLabel, camera,
				Assets.uiButton, h * .05f);

		mainButton.overrideWidth(w * .7f).setColor(Shape.colors[3]);

		GenFontDraw shareLabel = new GenFontDraw(Assets.closestFont(h * .04f,
				camera), "Share on Facebook", camera);
		shareLabel.setTextHeight(h * .04f).centerHoriz()
				.setBelowOther(mainButton, h * .05f);

		NinePatchButton shareButton = new NinePatchButton(shareLabel, camera,
				Assets.uiButton, h * .05f);

		shareButton.overrideWidth(w * .7f).setColor(Shape.colors[4]);

		retryButton.setTouchListener(new GuiSprite.TouchListener() {
			@Override
			public void touched() {
				game.setScreen(new GameScreen(game, matchmode, gamemode));
			}

		});

		mainButton.setTouchListener(new GuiSprite.TouchListener() {
			@Override
			public void touched() {
				game.setScreen(game.menu);
			}

		});

		shareButton.setTouchListener(new GuiSprite.TouchListener() {
			@Override
			public void touched() {
				game.callback.shareHighScore(score, gamemode, matchmode);
			}
		});

		gui.add(retryButton);
		gui.add(mainButton);
		gui.add(shareButton);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Returning false leaves the event unhandled while the startup delay is running.
		if (ignore_count < TOUCH_IGNORE_LIMIT) {
			return false;
		}
		lastTouch.set(screenX, screenY, 0);
		// Converts screen coordinates, whose y axis points down, into the camera's y-up space used
		// by the GUI positions.
		camera.unproject(lastTouch);
		return gui.hitDown(lastTouch.x, lastTouch.y);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (ignore_count < TOUCH_IGNORE_LIMIT) {
			return false;
		}
		lastTouch.set(screenX, screenY, 0);
		camera.unproject(lastTouch);
		return gui.hitUp(lastTouch.x, lastTouch.y);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (ignore_count < TOUCH_IGNORE_LIMIT) {
			return false;
		}
		lastTouch.set(screenX, screenY, 0);
		camera.unproject(lastTouch);
		return gui.hitDrag(lastTouch.x, lastTouch.y);
	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (ignore_count < TOUCH_IGNORE_LIMIT) {
			ignore_count += delta;
		}

		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();

		gui.draw(game.batch);

		game.batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public boolean keyDown(int keycode) {
		// show makes the platform deliver the back key here, and hide gives it back.
		if (keycode == Keys.BACK) {
			game.setScreen(game.menu);
			return true;
		}
		return false;
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
		Gdx.input.setCatchBackKey(false);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
}
