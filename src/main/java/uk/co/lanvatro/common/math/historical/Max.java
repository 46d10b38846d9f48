package uk.co.lanvatro.common.math.historical;

/**
 * <p>Track a maximum of all added values</p>
 */
public class Max implements HistoricalValue {

	/**
	 * Starts at Long.MIN_VALUE so the first add always replaces it. Before any add, get() returns
	 * Long.MIN_VALUE, not 0.
	 */
	private long value = Long.MIN_VALUE;

	/**
	 * Add a value, this is not invoked when a history tracker isn't being used.
	 * @param value adding currently processing value to tracker
	 */
	public void add(long value) {
		this.value = Math.max(this.value, value);
	}

	/**
	 * Get value recorded by this tracker
	 * @return value tracked
	 */
	public long get() {
		return value;
	}
}
