package uk.co.lanvatro.common.math.historical;

/**
 * <p>History value tracker</p>
 */
public interface HistoricalValue {

	/**
	 * Add a value, this is not invoked when a history tracker isn't being used.
	 * @param value adding currently processing value to tracker
	 */
	public void add(long value);

	/**
	 * Get value recorded by this tracker
	 * @return value tracked
	 */
	public long get();
}
