/*
 * Extends a libGDX sprite with chainable layout helpers, a per-frame update hook and
 * press-and-release touch handling. Layout helpers read the camera viewport or another sprite's
 * bounds and set this sprite's x or y, using its current size, so the size must be set before
 * positioning. Touch handling is a small state machine: hitDown inside the bounds darkens the
 * color and marks the sprite pressed, hitDrag darkens or restores it as the pointer re-enters or
 * leaves, and hitUp restores it and fires the listener only for a press that started here and ends
 * inside. Sprites without a touch listener never report hits.
 */
package com.evterel.gdxgui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Gives sprite class the ability to "touch" and hold position.
 * <p>
 * Use: TouchListener - take an action if the user touches this object
 * Use: UpdateListener - will update this sprite each frame (so you can change
 * position, for example)
 */
public class GuiSprite extends Sprite {

	TouchListener listener = null;
	UpdateListener updateListener = null;
	/**
	 * True only between a press inside the bounds and the next up or outside press.
	 */
	boolean downTouched = false;
	/**
	 * Color before the press, saved so that a release or a drag outside can restore it.
	 */
	Color orig = new Color();
	/**
	 * Left null by the protected constructor; subclasses assign it, and the viewport-based helpers
	 * read it.
	 */
	protected Camera camera;

	protected GuiSprite() {
		super();
	}

	public GuiSprite(Camera c, TextureRegion region) {
		super(region);
		camera = c;
	}

	public GuiSprite centerHoriz() {
		// For example, a viewport 800 wide and a sprite 200 wide give x 300.
		float scw = camera.viewportWidth;
		float width = getWidth();
		setX((scw - width) / 2);
		return this;
	}

	public GuiSprite centerVert() {
		float sch = camera.viewportHeight;
		float height = getHeight();
		setY((sch - height) / 2);
		return this;
	}

	public GuiSprite centerAll() {
		centerVert();
		centerHoriz();
		return this;
	}

	public GuiSprite setScaledSize(float width) {
		//preserve aspect ratio
		float w = getRegionWidth();
		float h = getRegionHeight();
		// For example, a 64 by 32 region asked for width 100 gets height 50.
		setSize(width, width * h / w);
		return this;
	}

	public GuiSprite setBelowTop(float margin) {
		float sch = camera.viewportHeight;
		float h = getHeight();
		// y is the bottom edge, so the sprite's top lands margin below the viewport top.
		setY(sch - h - margin);
		return this;
	}

	public GuiSprite setBelowOther(Sprite b, float margin) {
		float h = getHeight();
		// Puts this sprite's top edge margin below the other sprite's bottom edge.
		setY(b.getY() - h - margin);
		return this;
	}

	public GuiSprite setAboveOther(Sprite b, float margin) {
		setY(b.getY() + b.getHeight() + margin);
		return this;
	}

	public GuiSprite centerAt(float x, float y) {
		setPosition(x - getWidth() / 2, y - getHeight() / 2);
		return this;
	}

	public GuiSprite centerHorizInside(Sprite b) {
		//first find the line
		float hline = b.getX() + (b.getWidth() / 2);
		//now see where to place it based on width
		setX(hline - (getWidth() / 2));
		return this;
	}

	public GuiSprite centerVertInside(Sprite b) {
		//first find the line
		float vline = b.getY() + (b.getHeight() / 2);
		//now see where to place it based on height
		setY(vline - (getHeight() / 2));
		return this;
	}

	public GuiSprite centerAllInside(Sprite b) {
		centerVertInside(b);
		centerHorizInside(b);
		return this;
	}

	public GuiSprite putInsideTop(Sprite b, float margin) {
		float h = getHeight();
		// Aligns the top edges, with this sprite's top margin below the other's.
		setY(b.getY() + b.getHeight() - h - margin);
		return this;
	}

	public GuiSprite putInsideLeft(Sprite b, float margin) {
		setX(b.getX() + margin);
		return this;
	}

	public GuiSprite move(float xAmount, float yAmount) {
		super.translate(xAmount, yAmount);
		return this;
	}

	public void setTouchListener(TouchListener l) {
		this.listener = l;
	}

	public void setUpdateListener(UpdateListener u) {
		this.updateListener = u;
	}

	public void update() {
		if (updateListener != null) {
			updateListener.update();
		}
	}

	public boolean hitDown(float x, float y) {
		// Offsets from the bottom-left corner; the bounds test includes both edges.
		float inx = x - getX();
		float iny = y - getY();

		if (listener != null
				&& inx >= 0 && inx <= getWidth()
				&& iny >= 0 && iny <= getHeight()) {
			downTouched = true;
			orig.set(getColor());
			// Darkens each channel by 20 percent with alpha kept, so white becomes 0.8 grey.
			setColor(orig.r * 0.8f, orig.g * 0.8f, orig.b * 0.8f, orig.a);
			return true;
		} else {
			// A press outside clears any earlier pressed state, so a later release here won't fire
			// the listener.
			downTouched = false;
			return false;
		}
	}

	public boolean hitUp(float x, float y) {
		float inx = x - getX();
		float iny = y - getY();
		boolean ret = false;

		// Change color back to what it was
		if (downTouched) {
			// Restores the color on every release of a pressed sprite, wherever the pointer ends.
			setColor(orig.r, orig.g, orig.b, orig.a);
		}

		if (listener != null
				&& inx >= 0 && inx <= getWidth()
				&& iny >= 0 && iny <= getHeight()) {
			if (downTouched && listener != null) {
				listener.touched();
			}
			ret = true;
		}
		// The press ends here whatever the result.
		downTouched = false;
		return ret;
	}

	public boolean hitDrag(float x, float y) {
		float inx = x - getX();
		float iny = y - getY();
		boolean ret = false;

		// Only a drag that began with a press on this sprite changes its color.
		if (downTouched && listener != null) {
			if (
					inx >= 0 && inx <= getWidth()
							&& iny >= 0 && iny <= getHeight()) {
				// Recomputed from the saved color each time, so repeated drags inside don't darken
				// it further.
				setColor(orig.r * 0.8f, orig.g * 0.8f, orig.b * 0.8f, orig.a);
				ret = true;
			} else {
				setColor(orig.r, orig.g, orig.b, orig.a);
			}

		}
		return ret;
	}

	/**
	 * Fired from hitUp when a press that began on the sprite ends inside it.
	 */
	public interface TouchListener {

		void touched();
	}

	/**
	 * Run once per frame through update, before the group draws.
	 */
	public interface UpdateListener {

		void update();
	}
}
