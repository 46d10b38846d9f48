/*
 * Checks IntBounds containment with both far edges included, and the clamped increase and decrease
 * methods, which take a limit and then an amount.
 */
package uk.co.lanvatro.common.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class IntBoundsTest {

	@Test
	public void containsInclusiveEdges() {
		// Arguments are x, y, width and height, so the far corner 10,10 still counts as inside.
		IntBounds bounds = new IntBounds(0, 0, 10, 10);
		assertTrue(bounds.contains(0, 0));
		assertTrue(bounds.contains(10, 10));
		assertFalse(bounds.contains(11, 5));
		assertFalse(bounds.contains(5, -1));
		assertTrue(bounds.contains(new IntBounds(2, 2, 8, 8)));
		// A width of 9 from x 2 reaches 11, past the edge at 10.
		assertFalse(bounds.contains(new IntBounds(2, 2, 9, 8)));
	}

	@Test
	public void clampedMovesStopAtTheirLimit() {
		IntBounds bounds = new IntBounds(12, 3, 1, 4, 5, 6);
		// 12 + 1 = 13 is clamped to the limit 10, so an increase can lower a value that starts
		// above its limit.
		bounds.increaseX(10, 1);
		bounds.decreaseY(0, 5);
		// 1 + 2 = 3 stays under 100; the width then goes 4 - 2 = 2 above the limit 1, and the
		// height 5 + 4 = 9 is cut to 6.
		bounds.increaseZ(100, 2);
		bounds.decreaseWidth(1, 2);
		bounds.increaseHeight(6, 4);
		assertEquals(10, bounds.getX());
		assertEquals(0, bounds.getY());
		assertEquals(3, bounds.getZ());
		assertEquals(2, bounds.getWidth());
		assertEquals(6, bounds.getHeight());
		// Spans are x 10..12, y 0..6 and z 3..9, so the point sits on the far corner.
		assertTrue(bounds.contains(new IntPoint(12, 6, 9)));
	}
}
