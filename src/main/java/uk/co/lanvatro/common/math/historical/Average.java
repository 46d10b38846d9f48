package uk.co.lanvatro.common.math.historical;

/**
 * <p>Track a calculated average of all added values</p>
 */
public class Average implements HistoricalValue {

	private long total = 0;
	private int additions = 0;

	/**
	 * Add a value, this is not invoked when a history tracker isn't being used.
	 * @param value adding currently processing value to tracker
	 */
	public void add(long value) {
		++additions;
		total += value;
	}

	/**
	 * Get value recorded by this tracker
	 * @return value tracked
	 */
	public long get() {

		// With no additions this returns 0 instead of dividing by zero.
		if (additions == 0) {
			return 0;
		}

		// Integer division truncates toward zero, so a total of 7 over 2 additions gives 3.
		return total / additions;
	}
}
