/*
 * Checks MathUtil helpers, the Ranged value types that clamp into a minimum and maximum, float and
 * int bounds and dimensions, and HistoricalValueSet, which updates only the statistics enabled
 * when a value is added.
 */
package uk.co.lanvatro.common.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import uk.co.lanvatro.common.math.historical.HistoricalValueSet;
import uk.co.lanvatro.common.math.historical.HistoricalValueSet.ID;

public class MathTest {

	@Test
	public void mathUtil() {
		// Both results match the smaller of 300/width and 400/height: 3 against 2 gives 2, and 1.5
		// against 4 gives 1.5.
		assertEquals(2f, MathUtil.calculateRatio(100, 200, 300, 400));
		assertEquals(1.5f, MathUtil.calculateRatio(200, 100, 300, 400));
		assertEquals(30f, MathUtil.percentageOf(200, 15));
		assertEquals(3, MathUtil.math_clampi(5, 0, 3));
		assertEquals(0, MathUtil.math_clampi(-1, 0, 3));
		assertTrue(MathUtil.math_isWithin(10, 20, 0, 0, 10, 20));
		assertFalse(MathUtil.math_isWithin(11, 20, 0, 0, 10, 20));
		assertTrue(MathUtil.isPowerOfTwo(1) && MathUtil.isPowerOfTwo(64));
		// Integer.MIN_VALUE has a single bit set yet must be rejected, as must zero.
		assertFalse(MathUtil.isPowerOfTwo(0) || MathUtil.isPowerOfTwo(6) || MathUtil.isPowerOfTwo(Integer.MIN_VALUE));
	}

	@Test
	public void rangedValuesKeepTheirInitialValueAndClamp() {
		RangedInt ri = new RangedInt(5, 0, 10);
		assertEquals(5, ri.getValue());
		// 5 + 10 = 15 is clamped to 10, and 10 - 20 to 0.
		assertEquals(10, ri.increaseValue(10));
		assertEquals(0, ri.decreaseValue(20));
		// Raising the minimum above the current value 0 pulls the value up to 3.
		ri.setMinimum(3);
		assertEquals(3, ri.getValue());
		RangedLong rl = new RangedLong(-7, -10, -5);
		assertEquals(-7, rl.getValue());
		// -7 + 4 = -3 is clamped to the maximum -5.
		assertEquals(-5, rl.increaseValue(4));
		RangedFloat rf = new RangedFloat(0.5f, 0f, 1f);
		assertEquals(0.5f, rf.getValue());
		assertEquals(1f, rf.setValue(2f));
		RangedDouble rd = new RangedDouble(20, 10, 30);
		assertEquals(20.0, rd.getValue());
		// Lowering the maximum below the value 20 pulls it down to 15.
		rd.setMaximum(15);
		assertEquals(15.0, rd.getValue());
	}

	@Test
	public void floatBoundsAndDimensions() {
		FloatBounds bounds = new FloatBounds(0f, 0f, 10f, 5f);
		assertTrue(bounds.contains(10f, 5f));
		assertFalse(bounds.contains(10.5f, 5f));
		assertTrue(bounds.contains(new FloatBounds(1f, 1f, 9f, 4f)));
		// 0 + 5 is cut to the limit 2, and the height 5 - 10 is lifted to 1.
		bounds.increaseX(2f, 5f);
		bounds.decreaseHeight(1f, 10f);
		assertEquals(2f, bounds.getX());
		assertEquals(1f, bounds.getHeight());
		// Moving the origin keeps the size, so x spans 1..11 and y 2..3.
		bounds.setLocation(new FloatPoint(1f, 2f));
		assertTrue(bounds.contains(new FloatPoint(11f, 3f)));

		FloatDimension size = new FloatDimension(2f, 3f);
		size.increaseLength(4f, 9f);
		// The one-argument decrease has no limit, so 2 - 5 goes to -3.
		size.decreaseWidth(5f);
		assertEquals(4f, size.getLength());
		assertEquals(-3f, size.getWidth());
		IntDimension ints = new IntDimension(2, 3, 4);
		ints.increaseHeight(10, 20);
		ints.decreaseLength(0, 9);
		// Setting from a copy of its own values leaves 10 and 0 in place.
		ints.set(new IntDimension(ints.getWidth(), ints.getHeight(), ints.getLength()));
		assertEquals(10, ints.getHeight());
		assertEquals(0, ints.getLength());
	}

	@Test
	public void historicalValuesTrackOnlyWhatIsEnabled() {
		HistoricalValueSet set = new HistoricalValueSet();
		set.track(ID.MIN, true);
		set.track(ID.AVERAGE, true);
		set.track(ID.TOTAL, true);
		// 7 is seen by MIN, AVERAGE and TOTAL but not by MAX, which is enabled afterwards.
		set.add(7);
		set.track(ID.MAX, true);
		set.add(2);
		assertEquals(2, set.get(ID.MIN));
		assertEquals(2, set.get(ID.MAX));
		// Average of 7 and 2 is 4.5, read back as 4.
		assertEquals(4, set.get(ID.AVERAGE));
		assertEquals(9, set.get(ID.TOTAL));
		set.track(ID.TOTAL, false);
		assertFalse(set.isTracking(ID.TOTAL));
		// Turning TOTAL off makes its value read as 0.
		assertEquals(0, set.get(ID.TOTAL));
	}
}
