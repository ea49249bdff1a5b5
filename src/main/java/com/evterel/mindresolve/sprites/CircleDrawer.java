/*
 * Draws a circle at the shape's animated render position, with a diameter equal to the shared
 * shape size. An outline shape gets a white circle 80% as wide drawn on top, which leaves a
 * colored ring.
 */
package com.evterel.mindresolve.sprites;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.evterel.mindresolve.managers.ShapeGameManager;

/**
 * Shape.Drawer that draws a circle with any radius.
 */
public class CircleDrawer implements Shape.Drawer {

	@Override
	public void draw(Shape shape, ShapeRenderer sr) {
		float size = ShapeGameManager.getShapeSize();
		sr.setColor(shape.getColor());
		sr.circle(shape.getRenderX(), shape.getRenderY(), size / 2, 50);

		// The white circle must come after the colored one to cover it. For a size of 100, the
		// radii are 50 and 40, leaving a 10-pixel ring.
		if (shape.getType() == Shape.Type.OUTLINE) {
			size *= 0.8f;
			sr.setColor(1, 1, 1, 1);
			sr.circle(shape.getRenderX(), shape.getRenderY(), size / 2, 50);
		}
	}

}
