package com.evterel.gdxgui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/**
 * Similar to GuiSprite, this allows you to anchor a nine patch to a spot on
 * screen. Positions in the passed in camera's coordinates are scaled to an
 * OrthographicCamera sized to screen coordinates, which is used for drawing
 * so the patch doesn't get distorted.
 */
public class NinePatchGui extends GuiSprite {

	NinePatchDrawable ninepd;
	/**
	 * Sized to screen pixels at construction and never resized.
	 */
	OrthographicCamera fakeCam;
	Matrix4 oldmat = new Matrix4();
	float width, height;

	private NinePatchGui() {
		super();
	}

	public NinePatchGui(Camera c, NinePatch patch) {
		camera = c;
		ninepd = new NinePatchDrawable(patch);
		fakeCam = new OrthographicCamera();
		fakeCam.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public NinePatchGui setScaledSize(float width) {
		//ignore aspect ratio for patches
		this.width = width;
		// Height is set equal to width, giving a square patch.
		this.height = width;
		return this;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public NinePatchGui setPatchSize(float width, float height) {
		this.width = width;
		// Height is at least the top plus bottom border heights; width is not clamped.
		this.height = Math.max(height, ninepd.getPatch().getTopHeight() + ninepd.getPatch().getBottomHeight());
		return this;
	}

	@Override
	public void draw(Batch spriteBatch) {
		// Saved so the caller's projection is restored after drawing.
		oldmat.set(spriteBatch.getProjectionMatrix());
		spriteBatch.setColor(getColor());
		spriteBatch.setProjectionMatrix(fakeCam.combined);
		// Converts camera units to pixels: a 480-wide camera on a 960-pixel screen gives 2.
		float xscale = fakeCam.viewportWidth / camera.viewportWidth;
		float yscale = fakeCam.viewportHeight / camera.viewportHeight;
		ninepd.draw(
				spriteBatch,
				getX() * xscale,
				getY() * yscale,
				getWidth() * xscale,
				getHeight() * yscale);
		// Resets the batch to white, not to the color it had before.
		spriteBatch.setColor(1, 1, 1, 1);
		spriteBatch.setProjectionMatrix(oldmat);
	}
}
