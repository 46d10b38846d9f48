package uk.co.lanvatro.common.math;

/**
 * <p>A long value that is clamped to a range</p>
 */
public class RangedLong {

	private long value, min, max;

	/**
	 * Constructor - Create instance
	 * @param initial value this value should be set to
	 * @param min lower value range
	 * @param max upper value range
	 */
	public RangedLong(long initial, long min, long max) {
		setMinimum(min);
		setMaximum(max);
		setValue(initial);
	}

	// Check if out of bounds
	// Limit value to range
	private void checkRange() {
		// Min is applied before max, so when min exceeds max the value settles at max.
		value = value <= min ? min : (value);
		value = value >= max ? max : (value);
	}

	/**
	 * Set value
	 * @param value new value
	 * @return set value
	 */
	public long setValue(long value) {
		this.value = value;
		checkRange();
		// Returns the clamped value, which may differ from the argument.
		return this.value;
	}

	/**
	 * Get value
	 * @return value
	 */
	public long getValue() {
		return value;
	}

	/**
	 * Increase the value (hereby known as `x`)
	 * @param delta adds `x` to the value
	 * @return set value
	 */
	public long increaseValue(long delta) {
		// Long addition wraps before clamping. Long.MAX_VALUE + 1 becomes Long.MIN_VALUE and then
		// clamps to min.
		return setValue(getValue() + delta);
	}

	/**
	 * Decrease the value (hereby known as `x`)
	 * @param delta removes `x` from the value
	 * @return set value
	 */
	public long decreaseValue(long delta) {
		return setValue(getValue() - delta);
	}

	/**
	 * Update minimum clamp range
	 * @param value value
	 */
	public void setMinimum(long value) {
		min = value;
		// Re-clamps at once, so raising the minimum above the current value pulls the value up
		// with it.
		checkRange();
	}

	/**
	 * Get the minimum clamp range
	 * @return currently set minimum clamp range
	 */
	public long getMinimum() {
		return min;
	}

	/**
	 * Update maximum clamp range
	 * @param value value
	 */
	public void setMaximum(long value) {
		max = value;
		checkRange();
	}

	/**
	 * Get the maximum clamp range
	 * @return currently set maximum clamp range
	 */
	public long getMaximum() {
		return max;
	}
}
