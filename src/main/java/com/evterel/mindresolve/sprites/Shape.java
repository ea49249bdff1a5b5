package com.evterel.mindresolve.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Pool;
import com.evterel.mindresolve.managers.ShapeGameManager;

/**
 * A selectable Shape (i.e. any of the circles, triangles and squares)
 */
public class Shape implements Pool.Poolable {

	public enum Name {
		CIRCLE, TRIANGLE, SQUARE
	};

	/* The different types a shape can be */
	public enum Type {
		FILLED, OUTLINE;
	}

	/**
	 * Provides the drawing method for making the different shapes. There is a
	 * drawer for each of circle, square and triangle.
	 */
	public interface Drawer {

		/**
		 * Draw a specific shape with the given ShapeRenderer.
		 * 
		 * @param shape
		 *            The shape to draw
		 * @param sr
		 *            The ShapeRenderer that will draw the shape. Must be in
		 *            begin() state already.
		 */
		public void draw(Shape shape, ShapeRenderer sr);
	}

	Name name;

	Drawer mydraw;

	/** Static list of colors that are the default shape colors. */
	public static final Color[] colors = new Color[] {
			new Color(0.9019608f, 0.85882354f, 0.14509805f, 1),
			new Color(0.5411765f, 0.9137255f, 0.5686275f, 1),
			new Color(0.6f, 0.3647059f, 0.70980394f, 1),
			new Color(0.5411765f, 0.7372549f, 1, 1),
			new Color(0.92156863f, 0.3647059f, 0.27450982f, 1), };

	/** Static shared instance of circle drawer. */
	static Drawer circleDrawer = new CircleDrawer();

	/** Static shared instance of square drawer. */
	static Drawer squareDrawer = new SquareDrawer();

	/** Static shared instance of triangle drawer. */
	static Drawer triangleDrawer = new TriangleDrawer();

	/** Color of the shape */
	Color color;

	/** Which Type of shape this is. */
	Type type;

	/** The amount of time since the shape was moved. */
	float deltaTime;

	/**
	 * The "Grid position" of the shape. In other words, the value of X and Y
	 * here indicates that the shape is in the Xth column and Yth row. To get
	 * the pixel value for the circle, use {@link Shape#getCX()} and
	 * {@link Shape#getCY()}.
	 */
	int gridX, gridY;

	/*
	 * The old position of the shape. This is where the X, Y coordinates were
	 * before a move is made.
	 */
	float oldX, oldY;

	/**
	 * Constructor initialized to some defaults.
	 */
	public Shape() {
		setup(0, Name.CIRCLE, Type.FILLED);
	}

	/**
	 * Set up the shape with the given color and type. This acts like a
	 * constructor that is called upon pool.obtain().
	 * 
	 * @param colorIndex
	 *            The index in the color array
	 * @param name
	 *            The object name
	 * @param type
	 *            The object type.
	 */
	public void setup(int colorIndex, Name name, Type type) {
		// This is the shared array entry, not a copy, so changing it changes every shape with the
		// same index.
		color = colors[colorIndex];
		this.type = type;
		this.name = name;
		// A huge elapsed time makes the render methods treat the shape as already settled. A fresh
		// shape therefore draws at its grid position with no slide.
		this.deltaTime = Float.MAX_VALUE;
		// There is no default case. Each Name value needs its own drawer here, or mydraw keeps its
		// previous value.
		switch (name) {
		case CIRCLE:
			mydraw = Shape.circleDrawer;
			break;
		case SQUARE:
			mydraw = Shape.squareDrawer;
			break;
		case TRIANGLE:
			mydraw = Shape.triangleDrawer;
			break;
		}
	}

	@Override
	public void reset() {
		setup(0, Name.CIRCLE, Type.FILLED);
	}

	/**
	 * Get the color of the shape.
	 * 
	 * @return color of the shape.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Get the Type of the shape.
	 * 
	 * @return Type of the shape.
	 */
	public Type getType() {
		return type;
	}

	/**
	 * Gets the column of the grid this Shape is in.
	 * 
	 * @return The column
	 */
	public int getCol() {
		return gridX;
	}

	/**
	 * Sets the column's and the row's of the this shape so it can be translated
	 * to pixels. Also sets the old X and Y pixel coordinates so the drawing
	 * code can properly animate it.
	 * 
	 * @param col
	 *            The column of the grid. Top left is 0,0.
	 * @param row
	 *            The row of the grid. Top left is 0,0.
	 */
	public void setNewLoc(int col, int row) {
		// The old pixel position must be read before the grid position changes, because getCX and
		// getCY are derived from gridX and gridY.
		oldX = getCX();
		oldY = getCY();
		deltaTime = 0;
		gridX = col;
		gridY = row;
	}

	/**
	 * Resets the old position of the shape to the given X and Y pixel
	 * coordinate.
	 * 
	 * @param x
	 *            The old center X to set to.
	 * @param y
	 *            The old center Y to set to
	 */
	public void resetAnim(float x, float y) {
		// This starts the slide from any pixel position, not just a grid cell.
		oldX = x;
		oldY = y;
		deltaTime = 0;
	}

	/**
	 * Gets the row of the grid this object is in.
	 * 
	 * @return The row
	 */
	public int getRow() {
		return gridY;
	}

	/**
	 * Gets the pixel coordinate of the center of the shape in the X-axis. If
	 * the shape moved during the last frame(s) (i.e. grid position changed),
	 * then this position is where the shape is supposed to be.
	 * 
	 * @return The center position of the shape in terms of pixels in a real
	 *         screen
	 */
	public float getCX() {
		return ShapeGameManager.getGridX(gridX, gridY);
	}

	/**
	 * Gets the pixel coordinate of the center of the shape in the Y-axis. If
	 * the shape moved during the last frame(s) (i.e. grid position changed),
	 * then this position is where the shape is supposed to be.
	 * 
	 * @return The center position of the shape in terms of pixels in a real
	 *         screen
	 */
	public float getCY() {
		return ShapeGameManager.getGridY(gridX, gridY);
	}

	/**
	 * Get the radius of the shape. This radius is technically the radius of the
	 * circle that makes up the shape. For rectangles, this is half the side
	 * length of the rectangle. To get the side length of the rectangle, simply
	 * multiply getRadius() by 2.
	 * 
	 * @return the radius of the shape
	 */
	public float getRadius() {
		return ShapeGameManager.getShapeSize() / 2;
	}

	/**
	 * Test if the shape collides with the given coordinates in terms of pixels.
	 * A simple circle -point collision detection formula is used where if the
	 * radius of the circle contains the point, then collision is true. To
	 * improve usability (for mobile/touchscreens), the actual radius is
	 * increased by a small amount to have some error on clicks.
	 * 
	 * @param x
	 *            The X pixel of the point
	 * @param y
	 *            The Y pixel of the point
	 * @return If the point is in the shape's "click zone"
	 */
	public boolean collides(float x, float y) {
		// The squared distance is compared with radius² × 1.8, so a click counts within about 1.34
		// radii. With radius 50 that is about 67 pixels.
		double sqdist = Math.pow(getCX() - x, 2) + Math.pow(getCY() - y, 2);
		return sqdist < getRadius() * getRadius() * 1.8;
	}

	/**
	 * Update the shape based on the given delta time.
	 * 
	 * @param deltaTime
	 *            The time that has passed since last update.
	 */
	public void update(float deltaTime) {
		// Time accumulates from zero after a move. Starting at Float.MAX_VALUE, it stays settled.
		this.deltaTime += deltaTime;
	}

	/**
	 * Get the X of the shape as rendered to the screen. This takes into account
	 * animations and interpolations to determine where on the screen the shape
	 * should be this frame. For instance, if the shape just moved a tile right,
	 * then the rendered position will visually show the shape moving to the
	 * right.
	 * 
	 * @return The rendered X
	 */
	public float getRenderX() {
		float x;
		// For the first 0.2 s the position moves linearly from the old position to the grid
		// position. After that the shape sits on the grid. Horizontal movement has no bounce.
		if (deltaTime < 0.2) {
			float ratio = deltaTime / 0.2f;
			x = oldX + (getCX() - oldX) * ratio;
		} else if (deltaTime < 0.4) {
			x = getCX();
		} else {
			x = getCX();
		}
		return x;
	}

	/**
	 * Get the Y of the shape as rendered to the screen. This takes into account
	 * animations and interpolations to determine where on the screen the shape
	 * should be this frame. For instance, if the shape just moved a tile down,
	 * then the rendered position will visually show the shape moving downwards
	 * slightly.
	 * 
	 * @return The rendered Y
	 */
	public float getRenderY() {
		float y;
		// The vertical path is a 0.2 s slide followed by two 0.2 s bounce phases.
		if (deltaTime < 0.2) {
			float ratio = deltaTime / 0.2f;
			y = oldY + (getCY() - oldY) * ratio;
		} else if (deltaTime < 0.4) {
			float ratio = (deltaTime - 0.2f) / 0.2f;
			float travel = ShapeGameManager.getShapeSize() * (oldY - getCY())
					* 0.6f / 0.2f;
			// The offset travel·(r − r²) is zero at both ends of a phase, so the phases join
			// without a jump. It peaks at travel/4 when r = 0.5. The bounce points back toward the
			// old Y. If there was no vertical move, travel is zero and there is no bounce.
			y = getCY() + ratio * travel - travel * ratio * ratio;
		} else if (deltaTime < 0.6) {
			float ratio = (deltaTime - 0.4f) / 0.2f;
			// The second bounce uses a quarter of the first bounce's travel.
			float travel = ShapeGameManager.getShapeSize() * (oldY - getCY())
					* 0.6f / 4 / 0.2f;
			y = getCY() + ratio * travel - travel * ratio * ratio;
		} else {
			y = getCY();
		}
		return y;
	}

	/**
	 * Gets the shape's particular object type.
	 * 
	 * @return The name of the shape
	 */
	public Name getShapeName() {
		return name;
	}

	/**
	 * Draws the shape on the given ShapeRenderer. The Shape's {@link Drawer}
	 * will determine how it is drawn (whether it is drawn as a circle,
	 * triangle, square, etc.)
	 * 
	 * @param sr
	 *            The ShapeRenderer to draw the shape on. It must already be
	 *            open for rendering.
	 */
	public void draw(ShapeRenderer sr) {
		mydraw.draw(this, sr);
	}

}
