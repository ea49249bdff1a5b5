/*
 * Hosts a main GUI group and an optional overlay group on one screen, drawing both through a
 * camera sized to the window at construction and routing touch input to them. show registers the
 * screen as the input processor. Each touch event is converted from window pixels to camera
 * coordinates and offered to the overlay before the main group. render clears the frame, then
 * renderGui updates and draws the main group before the overlay, so the overlay is painted on top.
 */
package com.evterel.gdxgui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

/**
 * Screen that draws a GUI group, plus an optional overlay group, with its own
 * screen-sized camera and forwards touch input to them.
 */
public class GdxGuiScreen extends InputAdapter implements Screen {

	private SpriteBatch batch;
	private GuiGroup overlay = null;
	private OrthographicCamera guiCamera;
	private GuiGroup guiGroup;

	/**
	 * Scratch vector reused by every touch handler, which overwrites it on each call.
	 */
	Vector3 pos = new Vector3();

	public GdxGuiScreen(SpriteBatch batch) {
		this.batch = batch;
		guiCamera = new OrthographicCamera();
		// The viewport matches the window size at construction; resize is empty, so it keeps that
		// size afterwards.
		guiCamera
				.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		guiGroup = new GuiGroup();
	}

	/**
	 * Subclasses add their sprites to this group; it is drawn beneath the overlay.
	 */
	protected GuiGroup getGui() {
		return guiGroup;
	}

	protected void setOverlay(GuiGroup overlay) {
		this.overlay = overlay;
	}

	protected OrthographicCamera getGuiCamera() {
		return guiCamera;
	}

	protected float getSW() {
		return Gdx.graphics.getWidth();
	}

	protected float getSH() {
		return Gdx.graphics.getHeight();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// renderGui neither begins nor ends the batch, so it must run between begin and end as it
		// does here.
		batch.begin();
		renderGui(delta);
		batch.end();
	}

	public void renderGui(float delta) {
		guiGroup.update();
		// Set after the main group's update so update listeners can reposition sprites first; the
		// overlay is drawn with the same projection.
		batch.setProjectionMatrix(guiCamera.combined);
		guiGroup.draw(batch);
		if (overlay != null) {
			overlay.update();
			overlay.draw(batch);
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
		// Touch events reach this screen only once show has registered it.
		Gdx.input.setInputProcessor(this);
	}

	// The overlay gets the first chance to handle each touch event
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		pos.set(screenX, screenY, 0);
		// unproject flips y from the window's top-left origin to the camera's bottom-left origin,
		// so on a 480 pixel tall window, y 0 becomes 480.
		guiCamera.unproject(pos);
		// When the overlay takes the touch, the main group is not offered it at all.
		if (overlay != null && overlay.hitDown(pos.x, pos.y)) {
			return true;
		} else {
			return guiGroup.hitDown(pos.x, pos.y);
		}
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		pos.set(screenX, screenY, 0);
		guiCamera.unproject(pos);
		if (overlay != null && overlay.hitUp(pos.x, pos.y)) {
			return true;
		} else {
			return guiGroup.hitUp(pos.x, pos.y);
		}
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		pos.set(screenX, screenY, 0);
		guiCamera.unproject(pos);
		if (overlay != null && overlay.hitDrag(pos.x, pos.y)) {
			return true;
		} else {
			return guiGroup.hitDrag(pos.x, pos.y);
		}
	}

}
