/*
 * Application root that loads assets, creates the shared SpriteBatch and ShapeRenderer, and opens
 * the menu. Rendering is staged: the first frame binds fonts, the second reports loading done to
 * the callback, and screens render only from the third frame on.
 */
package com.evterel.mindresolve;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class MRGame extends Game {

	MenuScreen menu;

	static SpriteBatch batch;
	static ShapeRenderer shapeRenderer;

	boolean firstrender = true, secondrender = true;
	/**
	 * Static, so it outlives this instance; if create runs while it is set, the earlier batch,
	 * renderer and assets are disposed first.
	 */
	static boolean dodispose = false;

	GameCallback callback;

	public MRGame(GameCallback callback) {
		this.callback = callback;
	}

	@Override
	public void create() {
		if (dodispose) {
			log("Previously loaded, disposing first");
			dispose();
		}
		dodispose = true;
		Assets.load(callback);
		log("Loaded assets");
		batch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		menu = new MenuScreen(this);
		setScreen(menu);
	}

	public static void log(String message) {
		Gdx.app.log("mindresolve", message);
	}

	@Override
	public void render() {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		if (firstrender) {
			firstrender = false;
			Assets.bindFonts(batch, callback);
		} else if (secondrender) {
			secondrender = false;
			callback.doneLoading();
		} else {
			super.render();
		}
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		shapeRenderer.dispose();
		Assets.dispose();
		dodispose = false;
		log("Disposed assets");
	}

}
