/*
 * Runs one round of the shape game in the chosen match and game mode, handing rules, scoring and
 * board drawing to ShapeGameManager. A world camera one unit wide and height/width units tall
 * serves the board, and a pixel camera serves the pause overlay. Each render checks for game over
 * and switches to GameOverScreen once, then advances the manager, polls the first touch as a held
 * press and draws; releases arrive through touchUp. Pausing swaps in the overlay, stops board
 * updates and drawing, and shows the platform controls.
 */
package com.evterel.mindresolve;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.evterel.gdxgui.GenFontDraw;
import com.evterel.gdxgui.GuiGroup;
import com.evterel.gdxgui.GuiSprite;
import com.evterel.gdxgui.NinePatchButton;
import com.evterel.gdxgui.TextDraw;
import com.evterel.mindresolve.managers.ShapeGameManager;
import com.evterel.mindresolve.sprites.Shape;

public class GameScreen extends InputAdapter implements Screen {
	MRGame game;
	MatchMode matchmode;
	GameMode gamemode;

	public static enum GameMode {
		TIME, MOVES
	}

	public static enum MatchMode {
		COLOR, SHAPE
	}

	private OrthographicCamera guiCamera;
	GuiGroup currentOverlay = null;

	/**
	 * Static so the static helpers below can read it; each new GameScreen replaces it, so they
	 * reflect the most recently built round.
	 */
	private static OrthographicCamera camera;

	private SpriteBatch batch;
	private ShapeRenderer shapeRenderer;
	private ShapeGameManager shapeManager;
	TextDraw scoreDraw, statusDraw;
	GuiGroup pauseOverlay;
	Vector3 rpos = new Vector3();
	boolean paused, gameover = false;
	/**
	 * The first five frames advance the manager with zero delta, whatever frame time the platform
	 * reports.
	 */
	int discardFrames = 5;

	/**
	 * pxX and pxY scale a fraction by the screen size in pixels, while transX and transY scale by
	 * the world viewport, e.g. on a 1080x1920 screen pxY(.5f) is 960 and transY(.5f) is about
	 * 0.89.
	 */
	public static float pxX(float x) {
		return Gdx.graphics.getWidth() * x;
	}

	public static float pxY(float y) {
		return Gdx.graphics.getHeight() * y;
	}

	public static float transX(float x) {
		return camera.viewportWidth * x;
	}

	public static float transY(float y) {
		return camera.viewportHeight * y;
	}

	public static float getHeight() {
		return camera.viewportHeight;
	}

	public static float getWidth() {
		return camera.viewportWidth;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void render(float delta) {
		// The gameover flag makes sure only one GameOverScreen is created; returning skips drawing
		// this frame after the switch.
		if (!gameover && shapeManager.gameOver()) {
			gameover = true;
			game.setScreen(new GameOverScreen(game, shapeManager.getScore(),
					gamemode, matchmode));
			return;
		}
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (!paused) {
			if (discardFrames > 0) {
				shapeManager.update(0);
				discardFrames--;
			} else {
				shapeManager.update(Gdx.graphics.getDeltaTime());
			}
			// Polled every unpaused frame while pointer 0 is down, so the manager sees a press
			// each frame for a held finger; the release comes later through touchUp.
			if (Gdx.input.isTouched(0)) {
				rpos.x = Gdx.input.getX(0);
				rpos.y = Gdx.input.getY(0);
				rpos.z = 0;

				// Maps screen pixels to world units, e.g. on a 1080 px wide screen a touch at x
				// 540 becomes 0.5.
				camera.unproject(rpos);

				shapeManager.manageTouchDown(rpos.x, rpos.y);
			}

			shapeRenderer.identity();

			shapeRenderer.setProjectionMatrix(camera.combined);
			batch.setProjectionMatrix(camera.combined);

			shapeManager.draw(shapeRenderer, batch);
		}

		// Drawn after the board in pixel coordinates; while paused it is the only thing drawn over
		// the cleared background.
		if (currentOverlay != null) {
			batch.setProjectionMatrix(guiCamera.combined);
			batch.begin();
			currentOverlay.draw(batch);
			batch.end();
		}
	}

	/**
	 * setGameResumed reverses all three changes made here.
	 */
	public void setGamePaused() {
		game.callback.showControls();
		currentOverlay = pauseOverlay;
		paused = true;
	}

	public void setGameResumed() {
		game.callback.hideControls();
		currentOverlay = null;
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		// The lifecycle pause opens the pause overlay, except after the round has ended.
		if (!gameover) {
			setGamePaused();
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public boolean keyDown(int keycode) {
		// First back press pauses; a second one while paused leaves for the menu without resuming.
		if (keycode == Keys.BACK) {
			if (!paused) {
				setGamePaused();
			} else {
				game.setScreen(game.menu);
			}
			return true;
		}
		return false;
	}

	Vector3 pos = new Vector3();

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Only the first finger's release counts, matching render, which polls pointer 0 only.
		if (pointer != 0)
			return false;
		pos.set(screenX, screenY, 0);
		// Without an overlay the release goes to the board in world units and is always reported
		// handled; with one it is tested against the overlay buttons in pixels.
		if (currentOverlay == null) {
			camera.unproject(pos);
			shapeManager.manageTouchUp(pos.x, pos.y);
			return true;
		} else {
			guiCamera.unproject(pos);
			return currentOverlay.hitUp(pos.x, pos.y);
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		pos.set(screenX, screenY, 0);
		// Board presses are not handled here, since render polls them; only the overlay takes
		// touch-down events.
		if (currentOverlay != null) {
			guiCamera.unproject(pos);
			return currentOverlay.hitDown(pos.x, pos.y);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		pos.set(screenX, screenY, 0);
		guiCamera.unproject(pos);
		if (currentOverlay != null) {
			return currentOverlay.hitDrag(pos.x, pos.y);
		}
		return false;
	}

	public GameScreen(MRGame game, MatchMode matchmode, GameMode gamemode) {
		this.game = game;
		this.matchmode = matchmode;
		this.gamemode = gamemode;

		paused = false;

		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		// World camera is 1 by h/w units, e.g. 1 x 1.78 for a 1080x1920 screen, so board
		// coordinates scale with the screen width.
		camera = new OrthographicCamera(1, h / w);
		camera.setToOrtho(false, 1, h / w);

		guiCamera = new OrthographicCamera(w, h);
		guiCamera.setToOrtho(false, w, h);

		w = guiCamera.viewportWidth;
		h = guiCamera.viewportHeight;

		batch = MRGame.batch;
		shapeRenderer = MRGame.shapeRenderer;

		shapeManager = new ShapeGameManager(camera, guiCamera, game.callback,
				matchmode, gamemode);

		shapeManager.collapseGrid();

		pauseOverlay = new GuiGroup();

		// Overlay stack: the Paused title, then Resume, Restart and Exit buttons, each half the
		// screen wide and placed below the previous item.
		GenFontDraw pauseText = new GenFontDraw(Assets.closestFont(h * .08f,
				guiCamera), "Paused", guiCamera);

		pauseText.setTextHeight(h * .08f).centerHoriz().setBelowTop(h * .15f);

		pauseOverlay.add(pauseText);

		GenFontDraw resumeLabel = new GenFontDraw(Assets.closestFont(h * .04f,
				guiCamera), "Resume", guiCamera);

		resumeLabel.setTextHeight(h * .04f).centerHoriz()
				.setBelowOther(pauseText, h * .15f);

		NinePatchButton resumeButton = new NinePatchButton(resumeLabel,
				guiCamera, Assets.uiButton, h * .05f);

		resumeButton.overrideWidth(w * .5f).setColor(Shape.colors[3]);

		GenFontDraw restartLabel = new GenFontDraw(Assets.closestFont(h * .04f,
				guiCamera), "Restart", guiCamera);

		restartLabel.setTextHeight(h * .04f).centerHoriz()
				.setBelowOther(resumeButton, h * .05f);

		NinePatchButton restartButton = new NinePatchButton(restartLabel,
				guiCamera, Assets.uiButton, h * .05f);

		restartButton.overrideWidth(w * .5f).setColor(Shape.colors[2]);

		GenFontDraw exitLabel = new GenFontDraw(Assets.closestFont(h * .04f,
				guiCamera), "Exit", guiCamera);

		exitLabel.setTextHeight(h * .04f).centerHoriz()
				.setBelowOther(restartButton, h * .05f);

		NinePatchButton exitButton = new NinePatchButton(exitLabel, guiCamera,
				Assets.uiButton, h * .05f);

		exitButton.overrideWidth(w * .5f).setColor(Shape.colors[0]);

		pauseOverlay.add(resumeButton);
		pauseOverlay.add(restartButton);
		pauseOverlay.add(exitButton);

		resumeButton.setTouchListener(new GuiSprite.TouchListener() {
			@Override
			public void touched() {
				GameScreen.this.setGameResumed();
			}
		});

		restartButton.setTouchListener(new GuiSprite.TouchListener() {
			@Override
			public void touched() {
				game.setScreen(new GameScreen(game, matchmode, gamemode));
			}
		});

		exitButton.setTouchListener(new GuiSprite.TouchListener() {
			@Override
			public void touched() {
				game.setScreen(game.menu);
			}
		});

	}

	@Override
	public void show() {
		// Controls stay shown when returning to a paused round, since the pause overlay is still
		// active.
		if (!paused) {
			game.callback.hideControls();
		}
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
		Gdx.input.setCatchBackKey(false);
	}
}
