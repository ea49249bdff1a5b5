/*
 * Tests the rules of ShapeGameManager on a round's real board, reached through Board: which shapes
 * may join a drag path, how a released path scores and uses a move, and how removed cells collapse
 * and refill. Each test starts a fresh game and round, gives every cell a pattern in which no two
 * neighbours match by colour or kind, then paints only the cells it needs. Paths are built either
 * by holding pointer 0 through a frame of render or by calling manageTouchDown directly, and a
 * touch-up ends them.
 */
package com.evterel.mindresolve.managers;

import static com.evterel.mindresolve.managers.Board.paint;
import static com.evterel.mindresolve.managers.Board.touch;
import static com.evterel.mindresolve.sprites.Shape.Name.CIRCLE;
import static com.evterel.mindresolve.sprites.Shape.Name.SQUARE;
import static com.evterel.mindresolve.sprites.Shape.Name.TRIANGLE;
import static com.evterel.mindresolve.sprites.Shape.Type.FILLED;
import static com.evterel.mindresolve.sprites.Shape.Type.OUTLINE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.when;

import com.evterel.mindresolve.GameScreen;
import com.evterel.mindresolve.GameScreen.GameMode;
import com.evterel.mindresolve.GameScreen.MatchMode;
import com.evterel.mindresolve.Headless;
import com.evterel.mindresolve.MRGame;
import com.evterel.mindresolve.sprites.Shape;

import java.util.Arrays;

import org.junit.Test;

public class ShapeGameManagerTest {

	GameScreen round;
	ShapeGameManager m;

	private void start(MatchMode matchmode, GameMode gamemode) throws ReflectiveOperationException {
		MRGame game = Headless.start(Headless.callback());
		round = new GameScreen(game, matchmode, gamemode);
		game.setScreen(round);
		m = Board.of(round);
		Board.plain(m);
	}

	/**
	 * Holds pointer 0 on the shape for one frame, as the round polls it.
	 */
	private void hold(Shape s) {
		// Shape centres are in world units where the screen width is 1, so both coordinates scale
		// by 480, and y is flipped to count down from the 800-pixel top.
		when(Headless.input.isTouched(0)).thenReturn(true);
		when(Headless.input.getX(0)).thenReturn(Math.round(s.getCX() * Headless.W));
		when(Headless.input.getY(0)).thenReturn(Math.round(Headless.H - s.getCY() * Headless.W));
		round.render(0);
	}

	@Test
	public void dragOverMatchingNeighboursClearsScoresRefillsAndUsesAMove() throws Exception {
		start(MatchMode.COLOR, GameMode.MOVES);
		// a, b and c share colour 0 along a diagonal; the cells above a and b are kept to check
		// that they fall.
		Shape a = paint(m, 0, 0, 0, CIRCLE, FILLED);
		Shape b = paint(m, 1, 1, 0, SQUARE, FILLED);
		Shape c = paint(m, 2, 2, 0, TRIANGLE, FILLED);
		Shape aboveA = m.grid[0][1], aboveB = m.grid[1][2];

		hold(a);
		hold(b);
		hold(c);
		assertEquals(Arrays.asList(a, b, c), m.touchList);
		// Moving back onto b drops c, the shape after it, from the path.
		hold(b);
		assertEquals(Arrays.asList(a, b), m.touchList);
		// The two-shape path of different kinds scores 1 + 1 and uses one of 25 moves; a and b go,
		// the shapes above each fall one row, c stays, and new shapes fill the top row so all 36
		// cells are filled.
		round.touchUp(0, 0, 0, 0);

		assertEquals(2, m.getScore());
		assertEquals(24, m.movesLeft);
		assertSame(aboveA, m.grid[0][0]);
		assertSame(aboveB, m.grid[1][1]);
		assertSame(c, m.grid[2][2]);
		assertNotNull(m.grid[0][5]);
		assertNotNull(m.grid[1][5]);
		assertEquals(36, m.shapes.size());
	}

	@Test
	public void neighbourBonusAndEdgeToEdgeMultiplier() throws Exception {
		start(MatchMode.COLOR, GameMode.TIME);
		// The first two share their kind, the third does not: 2 + 2 + 1.
		touch(m, paint(m, 0, 0, 0, CIRCLE, FILLED), paint(m, 1, 0, 0, CIRCLE, FILLED),
				paint(m, 2, 0, 0, SQUARE, FILLED));
		m.manageTouchUp(0, 0);
		assertEquals(5, m.getScore());

		// Left to right along row 0 clears all 12 shapes of colour 0 on the board, at 2 each.
		Board.plain(m);
		// Circles and squares alternate, so no two neighbours on the path share a kind and the
		// neighbour bonus cannot apply; the 2 per shape comes from the path reaching from column 0
		// to column 5.
		for (int col = 0; col < 6; col++) {
			touch(m, paint(m, col, 0, 0, col % 2 == 0 ? CIRCLE : SQUARE, FILLED));
		}
		m.manageTouchUp(0, 0);
		assertEquals(5 + 12 * 2, m.getScore());
		// The 12 cleared cells are refilled, leaving 36 shapes.
		assertEquals(36, m.shapes.size());
	}

	@Test
	public void onlyMatchingNeighboursJoinThePath() throws Exception {
		start(MatchMode.COLOR, GameMode.MOVES);
		Shape a = paint(m, 0, 0, 0, CIRCLE, FILLED);
		Shape far = paint(m, 2, 0, 0, CIRCLE, FILLED);
		Shape near = paint(m, 1, 1, 0, TRIANGLE, OUTLINE);

		// Under the pattern, cell (1, 0) has colour 1 and far is two columns from a, so both are
		// skipped; near, diagonal to a with colour 0, joins though its kind differs.
		touch(m, a, m.grid[1][0], far);
		assertEquals(Arrays.asList(a), m.touchList);
		touch(m, near);
		assertEquals(Arrays.asList(a, near), m.touchList);
	}

	@Test
	public void aPathOfOneShapeScoresNothingAndUsesNoMove() throws Exception {
		start(MatchMode.COLOR, GameMode.MOVES);
		Shape a = m.grid[0][0];

		// A single shape is no match: no score, all 25 moves left, and the shape stays in place.
		touch(m, a);
		m.manageTouchUp(0, 0);
		assertEquals(0, m.getScore());
		assertEquals(25, m.movesLeft);
		assertSame(a, m.grid[0][0]);
	}

	@Test
	public void byShapeMatchesNameAndTypeAndTheBonusGoesByColour() throws Exception {
		start(MatchMode.SHAPE, GameMode.MOVES);
		// By shape, only the same name and type join, so the outline circle and the filled square
		// are skipped while b and c, each diagonal to the last, join; a and b share colour 1 and
		// score 2 each, c has colour 2 and scores 1.
		Shape a = paint(m, 0, 0, 1, CIRCLE, FILLED);
		Shape b = paint(m, 1, 1, 1, CIRCLE, FILLED);
		Shape c = paint(m, 2, 2, 2, CIRCLE, FILLED);

		touch(m, a, paint(m, 1, 0, 1, CIRCLE, OUTLINE), paint(m, 0, 1, 1, SQUARE, FILLED), b, c);
		assertEquals(Arrays.asList(a, b, c), m.touchList);
		m.manageTouchUp(0, 0);
		assertEquals(2 + 2 + 1, m.getScore());
	}

	@Test
	public void collapseGridMovesShapesDownAndFillsFromAbove() throws Exception {
		start(MatchMode.COLOR, GameMode.TIME);
		// A copy of column 3 with the bottom row first, taken because collapsing changes the
		// grid's column array in place.
		Shape[] column = m.grid[3].clone();

		// Removing rows 1 and 2 leaves two gaps; collapsing drops rows 3 to 5 by two and fills
		// rows 4 and 5 with new shapes.
		m.removeShape(column[1]);
		m.removeShape(column[2]);
		m.collapseGrid();

		assertSame(column[0], m.grid[3][0]);
		assertSame(column[3], m.grid[3][1]);
		assertSame(column[4], m.grid[3][2]);
		assertSame(column[5], m.grid[3][3]);
		assertNotNull(m.grid[3][4]);
		assertNotNull(m.grid[3][5]);
		assertEquals(36, m.shapes.size());
	}
}
