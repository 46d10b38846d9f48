package uk.co.lanvatro.common.math;

/**
 * <p>A double value that is clamped to a range</p>
 */
public class RangedDouble {

	private double value, min, max;

	/**
	 * Constructor - Create instance
	 * @param initial value this value should be set to
	 * @param min lower value range
	 * @param max upper value range
	 */
	public RangedDouble(double initial, double min, double max) {
		setMinimum(min);
		setMaximum(max);
		setValue(initial);
	}

	// Check if out of bounds
	// Limit value to range
	private void checkRange() {
		// Min is applied before max, so when min exceeds max the value settles at max. NaN fails
		// both comparisons and is kept as it is.
		value = value <= min ? min : (value);
		value = value >= max ? max : (value);
	}

	/**
	 * Set value
	 * @param value new value
	 * @return set value
	 */
	public double setValue(double value) {
		this.value = value;
		checkRange();
		// Returns the clamped value, which may differ from the argument.
		return this.value;
	}

	/**
	 * Get value
	 * @return value
	 */
	public double getValue() {
		return value;
	}

	/**
	 * Increase the value (hereby known as `x`)
	 * @param delta adds `x` to the value
	 * @return set value
	 */
	public double increaseValue(double delta) {
		// The sum is clamped, so overshooting stops at the bound. E.g. 9 in [0, 10] plus 5 gives
		// 10.
		return setValue(getValue() + delta);
	}

	/**
	 * Decrease the value (hereby known as `x`)
	 * @param delta removes `x` from the value
	 * @return set value
	 */
	public double decreaseValue(double delta) {
		return setValue(getValue() - delta);
	}

	/**
	 * Update minimum clamp range
	 * @param value value
	 */
	public void setMinimum(double value) {
		min = value;
		// Re-clamps at once, so raising the minimum above the current value pulls the value up
		// with it.
		checkRange();
	}

	/**
	 * Get the minimum clamp range
	 * @return currently set minimum clamp range
	 */
	public double getMinimum() {
		return min;
	}

	/**
	 * Update maximum clamp range
	 * @param value value
	 */
	public void setMaximum(double value) {
		max = value;
		checkRange();
	}

	/**
	 * Get the maximum clamp range
	 * @return currently set maximum clamp range
	 */
	public double getMaximum() {
		return max;
	}
}
