package com.evterel.mindresolve.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Pool;
import com.evterel.gdxgui.GenFontDraw;
import com.evterel.mindresolve.Assets;
import com.evterel.mindresolve.GameCallback;
import com.evterel.mindresolve.GameScreen;
import com.evterel.mindresolve.sprites.SelectAnimation;
import com.evterel.mindresolve.sprites.Shape;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * All-in-one class to handle contents of game screen.
 * This includes all graphics and game logic.
 */
public class ShapeGameManager {
	
	/**
	 * The board is gridSize by gridSize cells, indexed grid[col][row]; row 0 has the smallest y.
	 */
	static final int gridSize = 6;
	static final float cellPadding = 0.03f;
	static final float gridWidth = 0.9f;
	
	float touchX;
	float touchY;
	
	int score;
	
	Color tempCol = new Color();
	private Color identMult = new Color(1,1,1,1);
	
	Camera camera;
	Camera guiCamera;
	ShapeMaker shapeMaker;
	
	ArrayList<Shape> shapes;
	ArrayList<SelectAnimation> selectAnimations;
	Pool<SelectAnimation> selectAnimationPool;
	
	ArrayList<Shape> touchList;
	
	Shape[][] grid;
	
	GameScreen.MatchMode matchmode;
	GameScreen.GameMode gamemode;
	
	GameCallback callback;
	
	/** Drawables for score and status. */
	GenFontDraw scoreDraw, statusDraw;
	
	/** Moves or time left in the game. */
	float timeLeft;
	/**
	 * Starting values are set in the constructor: 60 seconds and 25 moves. Both count down
	 * whatever the game mode.
	 */
	int movesLeft;

	/** Constructor: sets up the objects to manage the game.
    *
    * @param camera The game camera.
    * @param guiCamera The GUI's camera.
    * @param callback Callback functions for the game. 
    * @param matchmode How to match the shapes during selection. 
    * @param gamemode Modes to run: move or time.*/
	public ShapeGameManager(Camera camera, Camera guiCamera, GameCallback callback,
	      GameScreen.MatchMode matchmode, GameScreen.GameMode gamemode) {
		this.camera = camera;
		this.guiCamera = guiCamera;
		shapeMaker = new ShapeMaker();
		
		shapes = new ArrayList<Shape>();
		selectAnimations = new ArrayList<SelectAnimation>();
		selectAnimationPool = new Pool<SelectAnimation>() {
			@Override
			protected SelectAnimation newObject() {
				return new SelectAnimation();
			}
		};
		
		touchList = new ArrayList<Shape>();
		
		grid = new Shape[gridSize][gridSize];
		
		this.matchmode = matchmode;
		this.gamemode = gamemode;
		
		this.callback = callback;
		
		float w = guiCamera.viewportWidth;
		float h = guiCamera.viewportHeight;
		scoreDraw = new GenFontDraw(Assets.closestFont(0.05f * h, guiCamera), 
              "Score:", guiCamera);
      scoreDraw.setTextHeight(0.05f * h).setBelowTop(0.02f * h).setX(0.07f * w);
      
      statusDraw = new GenFontDraw(Assets.closestFont(0.05f * h, guiCamera), 
            "Times: 00", guiCamera);
      // x is fixed from the width of the initial text, giving a 5% right margin; later setText
      // calls in draw do not move it.
      statusDraw.setTextHeight(0.05f * h).setBelowTop(0.02f * h)
         .setX(w - statusDraw.getWidth() - 0.05f * w);
      
      score = 0;
      timeLeft = 60;
      movesLeft = 25;
	}
	
	/** Adds a shape to the game and moves to its grid location. 
	 * 
	 * @param shape The shape.
	 * @param x Column to move to.
	 * @param y Row to move to.*/
	public void addShape(Shape shape, int x, int y) {
		shapes.add(shape);
		grid[x][y] = shape;
		shape.setNewLoc(x, y);
		// The animation starts one shape size above the screen height in the target column, so new
		// shapes enter from above.
		shape.resetAnim(getGridX(x, y), GameScreen.getHeight() + getShapeSize());
	}
	
	/** Converts the column to an x position.
	 * 
	 * @param col The column index.
	 * @param row The row index.
	 * @return The x position.*/
	public static float getGridX(int col, int row) {
		// With transX(gridWidth) = 900 and transX(0.1) = 100: border 50 and cell width 150, so
		// column 0 is centred at 125 and column 5 at 875.
		float border = GameScreen.transX((1.0f - gridWidth)) / 2.0f;
		float cellWidth = GameScreen.transX(gridWidth) / gridSize;
		
		return col * cellWidth + border + cellWidth / 2.0f;
	}
	
	/** Converts the row to the y position.
	 * 
	 * @param col The column index.
	 * @param row The row index.
	 * @return The y position.*/
	public static float getGridY(int col, int row) {
		// Cell height uses the same transX width as getGridX, so cells are square and the grid is
		// centred vertically. Height 1600 with a 900 grid gives offset 350 and row 0 at 425.
		float offset = (GameScreen.getHeight() - GameScreen.transX(gridWidth)) / 2.0f;
		float cellHeight = GameScreen.transX(gridWidth) / gridSize;
		
		return row * cellHeight + offset + cellHeight / 2.0f;
	}

	/** Gets the size of a shape, assuming it is scaled sized. */
	public static float getShapeSize() {
		return GameScreen.transX(0.09f);
	}
	
	/** Draws lines between shapes waiting to be grouped.*/
	private void drawTouchList(ShapeRenderer sr, Color colorMult, float lineWidth) {
		// touchList must not be empty. Each segment is two triangles forming a band lineWidth to
		// each side, with circles at the joints. The last band runs to the touch point.
		sr.begin(ShapeRenderer.ShapeType.Filled);
		
		for (int i = 0; i < touchList.size() - 1; ++i) {
			Shape s1 = touchList.get(i);
			Shape s2 = touchList.get(i+1);
			tempCol.set(s1.getColor());
			tempCol.mul(colorMult);
			sr.setColor(tempCol);
			sr.circle(s1.getCX(), s1.getCY(), lineWidth, 100);
			double theta = Math.atan2(s2.getCY()-s1.getCY(), s2.getCX()-s1.getCX());
			float sint = (float)Math.sin(theta);
			float cost = (float)Math.cos(theta);
			float p1x = s1.getCX() - sint*lineWidth;
			float p1y = s1.getCY() + cost*lineWidth;
			float p2x = s2.getCX() - sint*lineWidth;
			float p2y = s2.getCY() + cost*lineWidth;
			float p3x = s2.getCX() + sint*lineWidth;
			float p3y = s2.getCY() - cost*lineWidth;
			float p4x = s1.getCX() + sint*lineWidth;
			float p4y = s1.getCY() - cost*lineWidth;
			sr.triangle(p1x, p1y, p2x, p2y, p3x, p3y);
			sr.triangle(p1x, p1y, p3x, p3y, p4x, p4y);
		}
		
		Shape last = touchList.get(touchList.size() - 1);
		tempCol.set(last.getColor());
		tempCol.mul(colorMult);
		sr.setColor(tempCol);
		sr.circle(last.getCX(), last.getCY(), lineWidth, 100);
		sr.circle(touchX, touchY, lineWidth, 100);
		double theta = Math.atan2(touchY-last.getCY(), touchX-last.getCX());
		float sint = (float)Math.sin(theta);
		float cost = (float)Math.cos(theta);
		float p1x = last.getCX() - sint*lineWidth;
		float p1y = last.getCY() + cost*lineWidth;
		float p2x = touchX - sint*lineWidth;
		float p2y = touchY + cost*lineWidth;
		float p3x = touchX + sint*lineWidth;
		float p3y = touchY - cost*lineWidth;
		float p4x = last.getCX() + sint*lineWidth;
		float p4y = last.getCY() - cost*lineWidth;
		sr.triangle(p1x, p1y, p2x, p2y, p3x, p3y);
		sr.triangle(p1x, p1y, p3x, p3y, p4x, p4y);
	
		sr.end();
	}
	
	/** Gets the score on the screen.
   * 
   * @return Screen score.*/
	public int getScore() {
      return score;
   }
	
	/** Draws all shapes to the screen.*/
	public void draw(ShapeRenderer sr, SpriteBatch sb) {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		if (touchList.size() > 0)
			drawTouchList(sr, identMult, GameScreen.transX(0.009f));

		sr.setProjectionMatrix(camera.combined);
		sr.begin(ShapeRenderer.ShapeType.Filled);
		
		for (SelectAnimation sa : selectAnimations) {
			sa.draw(sr);
		}

		for (Shape s : shapes) {
			s.draw(sr);
		}
		sr.end();
		
		sb.setProjectionMatrix(guiCamera.combined);
		sb.begin();
		
		scoreDraw.setText(String.format("Score: %d", score));
		
		if (gamemode == GameScreen.GameMode.TIME) {
		   statusDraw.setText(String.format("Time: %d", (int)Math.ceil(timeLeft)));
		} else if (gamemode == GameScreen.GameMode.MOVES) {
		   statusDraw.setText(String.format("Moves: %d", movesLeft));
		}

		scoreDraw.draw(sb);
		statusDraw.draw(sb);
		sb.end();
	}
	
	/** Updates animations in the game.*/
	public void update(float deltaTime) {
		for (Shape s : shapes) {
			s.update(deltaTime);
		}

		Iterator<SelectAnimation> it = selectAnimations.iterator();
		
		while (it.hasNext()) {
			SelectAnimation sa = it.next();
			sa.update(deltaTime);
			if (sa.done()) {
				it.remove();
				selectAnimationPool.free(sa);
			}
		}
		
		timeLeft -= deltaTime;
	}
	
	/** Collapses the shapes down and plugs in new ones for missing cells.*/
	public void collapseGrid() { 
		// Per column, each empty cell from the bottom up takes the nearest shape above it, and
		// later iterations fill the gap that shape leaves. Cells with nothing above get a new
		// shape. With rows 1 and 2 empty, rows 3, 4 and 5 move to 1, 2 and 3, and rows 4 and 5 get
		// new shapes.
		for (int i = 0; i < gridSize; ++i)
			for (int j = 0; j < gridSize; ++j) {
				if (grid[i][j] == null) {
					boolean done = false;
					for (int k = j + 1; k < gridSize; ++k) {
						if (grid[i][k] != null) {
							grid[i][j] = grid[i][k];
							grid[i][k] = null;
							grid[i][j].setNewLoc(i, j);
							done = true;
							break;
						}
					}
					
					if (!done) {
						grid[i][j] = shapeMaker.makeShape();
						addShape(grid[i][j], i, j);
					}
				}
			}
	}
	
	/** Removes a shape.*/
	public void removeShape(Shape s) {
		// The cleared cell is the one stored in the shape, so its col and row must match its grid
		// position. Once freed, the shape may be handed out again by makeShape.
		if (shapes.remove(s))
			grid[s.getCol()][s.getRow()] = null;
		
		shapeMaker.free(s);
	}

	/** Handles a player touching the game screen, 
	 * allowing them to start or continue a path of like shapes.*/
	public void manageTouchDown(float x, float y) {
		Shape lastTouch = null, undoTouch = null;
		if (touchList.size() > 0)
			lastTouch = touchList.get(touchList.size() - 1);
		if (touchList.size() > 1)
			undoTouch = touchList.get(touchList.size() - 2);
		
		// Moving back onto the second-to-last shape undoes the last step; touchX and touchY are
		// not updated then.
		if (undoTouch != null && undoTouch.collides(x, y)) {
			touchList.remove(lastTouch);
			return;
		}
		
		touchX = x;
		touchY = y;
		
		if (lastTouch != null && touchList.size() > 2 && touchList.get(0) == lastTouch)
			return;
		
		for (Shape s : shapes) {
			// A shape joins only if it is not already in the path, lies in one of the eight cells
			// around the last shape, and matches every shape in the path. Only the first hit is
			// added.
			if (s.collides(x, y) && !touchList.contains(s) 
					&& (lastTouch == null 
					|| (Math.abs(s.getCol() - lastTouch.getCol()) < 2 
						&& Math.abs(s.getRow() - lastTouch.getRow()) < 2))) {
				boolean matchok = true;
				for (Shape m : touchList) {
					if (!match(m, s)) {
						matchok = false;
						break;
					}
				}
				if (!matchok)
					continue;
				
				SelectAnimation selanim = selectAnimationPool.obtain();
				selanim.setup(s);
				selectAnimations.add(selanim);
				touchList.add(s);
				break;
			}
		}
	}

	/** Checks two shapes for a direct match based on the current game mode.
	 * 
	 * @param a Shape one.
	 * @param b Shape two.
	 * @return True if direct match, false otherwise. */
	private boolean match(Shape a, Shape b) {
		switch (matchmode) {
      case SHAPE:
         return (a.getShapeName() == b.getShapeName() 
               && a.getType() == b.getType());
      case COLOR:
         return (a.getColor() == b.getColor());
      default:
         return false;
		}
	}
	
	/** Checks two shapes for an indirect match based on the current game mode.
    * 
    * @param a Shape one.
    * @param b Shape two.
    * @return True if indirect match, false otherwise. */
	private boolean offmatch(Shape a, Shape b) {
	   switch (matchmode) {
      case SHAPE:
         return (a.getColor() == b.getColor());
      case COLOR:
         return (a.getShapeName() == b.getShapeName() 
               && a.getType() == b.getType());
      default:
         return false;
      }
   }

	/** Handles when the player lifts their finger off the game screen.*/
	public void manageTouchUp(float x, float y) {
		// A path of one shape is dropped with no score and no move used.
		if (touchList.size() > 1) {
			boolean touchTop = false, touchBottom = false;
			boolean touchLeft = false, touchRight = false;
			for (Shape s : touchList) {
				if (s.getCol() == 0)
					touchLeft = true;
				if (s.getCol() == gridSize - 1)
					touchRight = true;
				if (s.getRow() == 0)
					touchBottom = true;
				if (s.getRow() == gridSize - 1)
					touchTop = true;
			}
			
			// The multiplier doubles for each axis the path spans, and doubles again if all path
			// shapes share the other attribute, up to 8. The path is then replaced by every shape
			// on the board matching its first shape, each scoring mult. For example, mult 4 with 9
			// matches gives 36.
			if ((touchLeft && touchRight) || (touchTop && touchBottom)) {
				int mult = 1;
				if (touchLeft && touchRight)
					mult *= 2;
				if (touchTop && touchBottom)
					mult *= 2;
				
				Shape first = touchList.get(0);
				boolean allOffmatch = true;
				for (Shape s : touchList) {
					if (!offmatch(s, first)) {
						allOffmatch = false;
						break;
					}
				}
				if (allOffmatch)
					mult *= 2;
				
				touchList.clear();
				for (Shape s : shapes) {
					if (match(s, first))
						touchList.add(s);
				}
				
				score += touchList.size() * mult;
			} else {
				// Otherwise each shape scores 2 if it shares the other attribute with a path
				// neighbour, else 1. Three shapes where only the first two share it score 2 + 2 +
				// 1 = 5.
				for (int i = 0; i < touchList.size(); ++i) {
					if (i > 0 && offmatch(touchList.get(i - 1), touchList.get(i))) {
						score += 2;
					} else if (i < touchList.size() - 1
                  && offmatch(touchList.get(i), touchList.get(i + 1))) {
						score += 2;
					} else
						score += 1;
				}
			}
			
			for (Shape s : touchList) {
				removeShape(s);
			}
			touchList.clear();
			
			// Must follow removal, since collapseGrid fills the cells that removal set to null.
			collapseGrid();
			
			movesLeft--;
		}
		touchList.clear();
	}
	
	/** Determines if the game is over.
	 * 
	 * @return True if game over, false otherwise.*/
	public boolean gameOver() {
		switch (gamemode) {
			case TIME:
				return (timeLeft <= 0);
			case MOVES:
				return (movesLeft <= 0);
		}
		return true;
	}
}
