/*
 * Hands out Shape objects from a pool, each given a random color index, a fill type and one of
 * three shape names.
 */
package com.evterel.mindresolve.managers;

import com.badlogic.gdx.utils.Pool;
import com.evterel.mindresolve.sprites.Shape;

import java.util.Random;

/** Generates and returns shapes from a pool.
 */
public class ShapeMaker {
	/**
	 * Only index 0 is read: a draw at or below 0.5 gives FILLED.
	 */
	static float[] typePct = {0.5f, 0.5f};
	Pool<Shape> shapePool = new Pool<Shape>() {
		@Override
		protected Shape newObject() {
			return new Shape();
		}
	};
	
	Random r = new Random();
	
	public void free(Shape s) {
		shapePool.free(s);
	}
	
	/* Based on distribution of shapes, return a shape object.
	 */
	public Shape makeShape() {
		if (r == null)
			r = new Random();
		
		Shape ret = shapePool.obtain();
		
		// nextFloat is below 1, so with five colors, 0.73 gives 3.65, floored to index 3.
		float randNum = r.nextFloat() * Shape.colors.length;
		int colindex = (int)Math.floor(randNum);
		randNum = r.nextFloat();
		Shape.Type type;
		
		if (randNum <= typePct[0]) {
			type = Shape.Type.FILLED;
		} else {
			type = Shape.Type.OUTLINE;
		}
		
		randNum = r.nextFloat();
		// Splits the draw into roughly equal thirds: circle, square, triangle.
		if (randNum <= (1.0f / 3.0f)) {
			ret.setup(colindex, Shape.Name.CIRCLE, type);
		} else if (randNum <= (2.0f / 3.0f)) {
			ret.setup(colindex, Shape.Name.SQUARE, type);
		} else {
			ret.setup(colindex, Shape.Name.TRIANGLE, type);
		}
		
		return ret;
	}
}
