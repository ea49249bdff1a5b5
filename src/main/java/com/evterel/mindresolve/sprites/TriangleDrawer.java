package com.evterel.mindresolve.sprites;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.evterel.mindresolve.managers.ShapeGameManager;

/**
 * Shape.Drawer that draws an upward-pointing triangle with any dimensions.
 */
public class TriangleDrawer implements Shape.Drawer {

	@Override
	public void draw(Shape shape, ShapeRenderer sr) {
		// Triangles are drawn 1.25x larger than circles and squares.
		float size = ShapeGameManager.getShapeSize() * 1.25f;
		/*
		 * We move the triangle down by a little to make it a better triangle.
		 * The shapes are fairly large collision areas to help improve
		 * usability, but this does leave the center of the triangle below the
		 * physical pixel center of the collision circle.
		 */
		float ystart = shape.getRenderY() - size / 8;
		sr.setColor(shape.getColor());
		float ox1 = shape.getRenderX(), oy1 = ystart + size / 2;
		// 0.433 is about √3/4. All three vertices lie size/2 from (x, ystart), giving an
		// equilateral triangle with side about 0.866·size.
		float ox2 = shape.getRenderX() - 0.433f * size, oy2 = ystart - 0.25f
				* size;
		float ox3 = shape.getRenderX() + 0.433f * size, oy3 = ystart - 0.25f
				* size;

		sr.triangle(ox1, oy1, ox2, oy2, ox3, oy3);

		if (shape.getType() == Shape.Type.OUTLINE) {
			// The inner triangle reuses ystart and so shares the same centre. At 70% size this
			// leaves an even coloured border.
			size *= 0.7f;
			sr.setColor(1, 1, 1, 1);
			ox1 = shape.getRenderX();
			oy1 = ystart + size / 2;
			ox2 = shape.getRenderX() - 0.433f * size;
			oy2 = ystart - 0.25f * size;
			ox3 = shape.getRenderX() + 0.433f * size;
			oy3 = ystart - 0.25f * size;

			sr.triangle(ox1, oy1, ox2, oy2, ox3, oy3);
		}
	}
}
