package uk.co.lanvatro.common.math.historical;

import uk.co.lanvatro.common.commentator.Commentator;

/**
 * <p>Store multiple HistoricalValue</p>
 */
public class HistoricalValueSet {

	/**
	 * <p>Historical Value Tracker ID</p>
	 */
	public enum ID {
		/**
		 * Return the average of all values recorded since tracker exists
		 */
		AVERAGE(Average.class),
		/**
		 * Return the minimum value recorded since tracker exists
		 */
		MIN(Min.class),
		/**
		 * Return the maximum value recorded since tracker exists
		 */
		MAX(Max.class),
		/**
		 * Return the total of all values recorded since tracker exists
		 */
		TOTAL(Total.class);

		private Class clazz = null;

		private ID(Class clazz) {
			this.clazz = clazz;
		}

		protected Class getClazz() {
			return clazz;
		}
	}

	// IDs of historical data is base of the store ID
	private HistoricalValue[] data = new HistoricalValue[ID.values().length];

	/**
	 * Get a value
	 * @param id value ID
	 * @return value
	 */
	public long get(ID id) {
		// The slot index is the enum ordinal, and data is sized from ID.values(), so every ID has
		// a slot.
		HistoricalValue value = data[id.ordinal()];

		// Check if the value is null, if so then that storage isn't being used
		if (value == null)
			return 0;

		// An untracked ID returns 0, which looks the same as a real 0. Use isTracking to tell them
		// apart.
		return value.get();
	}

	/**
	 * Configure if a value should be tracked
	 * @param id value ID
	 * @param track tracking state
	 */
	public void track(ID id, boolean track) {
		try {
			// Each tracker class needs a public no-arg constructor. Enabling again replaces the
			// tracker and drops its history, and disabling stores null.
			data[id.ordinal()] = track ? (HistoricalValue) id.getClazz().getConstructor().newInstance() : null;
		} catch (Exception err) {
			// On failure only a warning is logged, and the slot keeps its previous tracker.
			Commentator.wrn(err);
		}
	}

	/**
	 * Add a value, this is not invoked when a history tracker isn't being used.
	 * @param value adding currently processing value to tracker
	 */
	public void add(long value) {

		// Loop through and add to all required
		for (HistoricalValue hisValue : data) {
			// Only trackers enabled at the time see the value, so a tracker enabled later misses
			// earlier values.
			if (hisValue != null)
				hisValue.add(value);
		}
	}

	/**
	 * Check if recording history of the given ID
	 * @param id value's id
	 * @return true if tracking, false if not
	 */
	public boolean isTracking(ID id) {
		return data[id.ordinal()] != null;
	}
}
