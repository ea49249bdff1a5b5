package com.evterel.mindresolve.managers;

import com.evterel.mindresolve.GameScreen;
import com.evterel.mindresolve.sprites.Shape;
import com.evterel.mindresolve.sprites.Shape.Name;
import com.evterel.mindresolve.sprites.Shape.Type;

import java.lang.reflect.Field;

/**
 * Test helper: reaches a round's board and sets it to known shapes.
 */
public class Board {

	public static ShapeGameManager of(GameScreen round) throws ReflectiveOperationException {
		Field field = GameScreen.class.getDeclaredField("shapeManager");
		field.setAccessible(true);
		return (ShapeGameManager) field.get(round);
	}

	/**
	 * Gives every cell a colour and a kind of shape that none of its eight neighbours has.
	 */
	public static void plain(ShapeGameManager m) {
		for (int col = 0; col < ShapeGameManager.gridSize; col++) {
			for (int row = 0; row < ShapeGameManager.gridSize; row++) {
				int kind = (col + 3 * row) % 6;
				m.grid[col][row].setup((col + 3 * row) % 5, Name.values()[kind % 3],
						Type.values()[kind / 3]);
			}
		}
	}

	public static Shape paint(ShapeGameManager m, int col, int row, int color, Name name, Type type) {
		m.grid[col][row].setup(color, name, type);
		return m.grid[col][row];
	}

	/**
	 * Touches each shape's centre in turn, as a drag over them does.
	 */
	public static void touch(ShapeGameManager m, Shape... shapes) {
		for (Shape s : shapes) {
			m.manageTouchDown(s.getCX(), s.getCY());
		}
	}
}
