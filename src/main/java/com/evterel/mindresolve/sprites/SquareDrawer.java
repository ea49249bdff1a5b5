/*
 * Draws a square centered on the shape's render position, with a side equal to the shared shape
 * size. Outline shapes get a white square with an 80% side drawn over it.
 */
package com.evterel.mindresolve.sprites;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.evterel.mindresolve.managers.ShapeGameManager;

/**
 * Shape.Drawer that draws a square with any dimensions.
 */
public class SquareDrawer implements Shape.Drawer {

	@Override
	public void draw(Shape shape, ShapeRenderer sr) {
		float size = ShapeGameManager.getShapeSize();
		sr.setColor(shape.getColor());
		// rect takes the lower-left corner, so half the side is subtracted from the center.
		sr.rect(shape.getRenderX() - size / 2, shape.getRenderY() - size / 2,
				size, size);

		// For a size of 100, the inner square is 80, leaving a 10-pixel colored border.
		if (shape.getType() == Shape.Type.OUTLINE) {
			size *= 0.8f;
			sr.setColor(1, 1, 1, 1);
			sr.rect(shape.getRenderX() - size / 2,
					shape.getRenderY() - size / 2, size, size);
		}
	}

}
