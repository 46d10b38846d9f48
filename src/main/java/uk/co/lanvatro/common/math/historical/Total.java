package uk.co.lanvatro.common.math.historical;

/**
 * <p>Track a total of all added values</p>
 */
public class Total implements HistoricalValue {

	private long total = 0;

	/**
	 * Add a value, this is not invoked when a history tracker isn't being used.
	 * @param value adding currently processing value to tracker
	 */
	public void add(long value) {
		// Long addition wraps past Long.MAX_VALUE without any error.
		total += value;
	}

	/**
	 * Get value recorded by this tracker
	 * @return value tracked
	 */
	public long get() {
		return total;
	}
}
