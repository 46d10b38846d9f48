package uk.co.lanvatro.common.math;

/**
 * <p>An integer value that is clamped to a range</p>
 */
public class RangedInt {

	private int value, min, max;

	/**
	 * Constructor - Create instance
	 * @param initial value this value should be set to
	 * @param min lower value range
	 * @param max upper value range
	 */
	public RangedInt(int initial, int min, int max) {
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
	public int setValue(int value) {
		this.value = value;
		checkRange();
		// Returns the clamped value, which may differ from the argument.
		return this.value;
	}

	/**
	 * Get value
	 * @return value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Increase the value (hereby known as `x`)
	 * @param delta adds `x` to the value
	 * @return set value
	 */
	public int increaseValue(int delta) {
		// Int addition wraps before clamping. Integer.MAX_VALUE + 1 becomes Integer.MIN_VALUE and
		// then clamps to min.
		return setValue(getValue() + delta);
	}

	/**
	 * Decrease the value (hereby known as `x`)
	 * @param delta removes `x` from the value
	 * @return set value
	 */
	public int decreaseValue(int delta) {
		return setValue(getValue() - delta);
	}

	/**
	 * Update minimum clamp range
	 * @param value value
	 */
	public void setMinimum(int value) {
		min = value;
		// Re-clamps at once, so raising the minimum above the current value pulls the value up
		// with it.
		checkRange();
	}

	/**
	 * Get the minimum clamp range
	 * @return currently set minimum clamp range
	 */
	public int getMinimum() {
		return min;
	}

	/**
	 * Update maximum clamp range
	 * @param value value
	 */
	public void setMaximum(int value) {
		max = value;
		checkRange();
	}

	/**
	 * Get the maximum clamp range
	 * @return currently set maximum clamp range
	 */
	public int getMaximum() {
		return max;
	}
}
