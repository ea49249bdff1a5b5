/*
 * Animates a circle that grows and fades around a shape, and is meant to be reused through a
 * libGDX Pool. setup copies the shape's center, radius and color, and update adds frame time. draw
 * interpolates alpha from 0.4 to 0.1 and radius from 1.3 to 2.8 times the shape radius over 0.25
 * seconds, and done reports when that time is reached.
 */
package com.evterel.mindresolve.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Pool;

/**
 * Drawn when the cursor is over a shape and selects the shape for stringing.
 */
public class SelectAnimation implements Pool.Poolable {

	Color color;
	float timeDelta;
	float cx, cy;
	float radius;
	final static float ANIM_TIME = 0.25f;
	final static float START_OPACITY = 0.4f;
	final static float END_OPACITY = 0.1f;
	final static float baseSizeMult = 1.3f;
	final static float finalSizeMult = 2.8f;

	public SelectAnimation() {
		color = new Color();
	}

	/**
	 * Call this after each pool obtain, since reset only clears the timer.
	 */
	public void setup(Shape s) {
		cx = s.getCX();
		cy = s.getCY();
		radius = s.getRadius();
		timeDelta = 0;
		color.set(s.getColor());
	}

	public void update(float delta) {
		timeDelta += delta;
	}

	@Override
	public void reset() {
		timeDelta = 0;
	}

	public void draw(ShapeRenderer sr) {
		// At timeDelta 0.125, alpha is 0.4 + (0.1 - 0.4) * 0.5 = 0.25. Nothing clamps the timer,
		// so done() marks when to stop drawing.
		color.set(
				color.r,
				color.g,
				color.b,
				START_OPACITY
						+ (END_OPACITY - START_OPACITY) * timeDelta / ANIM_TIME);
		sr.setColor(color);

		// At timeDelta 0.125, mult is 1.3 + 1.5 * 0.5 = 2.05.
		float mult = baseSizeMult + (finalSizeMult - baseSizeMult) * timeDelta
				/ ANIM_TIME;
		sr.circle(cx, cy, radius * mult, 100);
	}

	public boolean done() {
		return timeDelta >= ANIM_TIME;
	}
}
