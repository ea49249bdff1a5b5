/*
 * Draws a nine patch frame behind another GUI sprite, sized to that sprite plus a margin, then
 * draws the sprite over it. Size and position are not stored: getWidth, getHeight, getX and getY
 * each resize the inner NinePatchGui and re-center it on the wrapped sprite. The touch handling
 * inherited from GuiSprite therefore tests against the frame's current bounds. The frame takes
 * this button's color, so press darkening shows on the frame.
 */
package com.evterel.gdxgui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;

/**
 * Takes a region and draws a nine patch around it
 */
public class NinePatchButton extends GuiSprite {

	float width;
	boolean overrideWidth = false;
	float verticalSlide = 0f;

	GuiSprite td;
	NinePatchGui npgui;
	float margin;

	public NinePatchButton(GuiSprite td, Camera camera, NinePatch patch, float margin) {
		this.td = td;
		npgui = new NinePatchGui(camera, patch);
		this.margin = margin;
	}

	@Override
	public void draw(Batch batch) {

		npgui.setColor(getColor());
		// verticalSlide shifts only the drawn frame; getY ignores it, so hit tests use the
		// unshifted position.
		npgui.setPatchSize(getWidth(), getHeight()).centerAllInside(td).move(0, verticalSlide);
		npgui.draw(batch);
		td.draw(batch);
	}

	public NinePatchButton setVerticalSlide(float vs) {
		verticalSlide = vs;
		return this;
	}

	public NinePatchButton overrideWidth(float width) {
		overrideWidth = true;
		this.width = width;
		return this;
	}

	@Override
	public float getWidth() {
		// For example, content 120 wide with margin 20 gives 140; the margin is added once, not
		// once per side.
		return overrideWidth ? width : td.getWidth() + margin;
	}

	@Override
	public float getHeight() {
		// let npgui clamp the height to the patch's minimum height
		npgui.setPatchSize(getWidth(), td.getHeight() + margin).centerAllInside(td);
		return npgui.getHeight();
	}

	@Override
	public float getX() {
		// The height comes from getHeight so the patch's minimum height applies before centering.
		npgui.setPatchSize(getWidth(), getHeight()).centerAllInside(td);
		return npgui.getX();
	}

	@Override
	public float getY() {
		npgui.setPatchSize(getWidth(), getHeight()).centerAllInside(td);
		return npgui.getY();
	}

}
