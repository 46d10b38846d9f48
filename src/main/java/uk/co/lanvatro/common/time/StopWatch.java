/*
 * Times start-stop intervals with System.nanoTime and feeds each interval, in nanoseconds, into a
 * HistoricalValueSet. Its statistics (minimum, maximum, average, total) can be switched on per
 * kind, read in any TimeUnit, or printed. Values are stored in nanoseconds and converted on read,
 * defaulting to milliseconds. Conversion truncates, so 1,999,999 ns reads as 1 ms.
 */
package uk.co.lanvatro.common.time;

import uk.co.lanvatro.common.commentator.Commentator;
import uk.co.lanvatro.common.math.historical.HistoricalValueSet;
import uk.co.lanvatro.common.math.historical.HistoricalValueSet.ID;

public class StopWatch {

	private long					start				= 0;
	private long					end					= 0;
	private HistoricalValueSet		historical			= new HistoricalValueSet();

	public void start() {
		start					= getTime();
	}

	public void stop() {
		end						= getTime();
		// Only stop records a sample, so a start with no stop adds nothing. Two stops after one
		// start record two intervals measured from the same start.
		historical.add(end - start);
	}

	/**
	 * nanoTime has an arbitrary origin, so start and end are only meaningful as a difference.
	 */
	public long getStart(TimeUnit inUnit) {
		return TimeUnit.convert(TimeUnit.NANOSECOND, inUnit, start);
	}

	public long getStart() {
		return getStart(TimeUnit.MILLISECOND);
	}

	public long getEnd(TimeUnit inUnit) {
		return TimeUnit.convert(TimeUnit.NANOSECOND, inUnit, end);
	}

	public long getEnd() {
		return getEnd(TimeUnit.MILLISECOND);
	}

	public long getLength(TimeUnit inUnit) {
		return TimeUnit.convert(TimeUnit.NANOSECOND, inUnit, (end - start));
	}

	public long getLength() {
		return getLength(TimeUnit.MILLISECOND);
	}

	private long getHistorical(ID id, TimeUnit inUnit) {
		return TimeUnit.convert(TimeUnit.NANOSECOND, inUnit, historical.get(id));
	}

	public long getAverage(TimeUnit inUnit) {
		return getHistorical(ID.AVERAGE, inUnit);
	}

	public long getAverage() {
		return getAverage(TimeUnit.MILLISECOND);
	}

	public long getMin(TimeUnit inUnit) {
		return getHistorical(ID.MIN, inUnit);
	}

	public long getMin() {
		return getMin(TimeUnit.MILLISECOND);
	}

	public long getMax(TimeUnit inUnit) {
		return getHistorical(ID.MAX, inUnit);
	}

	public long getMax() {
		return getMax(TimeUnit.MILLISECOND);
	}

	public long getTotal(TimeUnit inUnit) {
		return getHistorical(ID.TOTAL, inUnit);
	}

	public long getTotal() {
		return getTotal(TimeUnit.MILLISECOND);
	}

	public void trackAverage(boolean trackAverage) {
		historical.track(ID.AVERAGE, trackAverage);
	}

	public boolean isTrackingAverage() {
		return historical.isTracking(ID.AVERAGE);
	}

	public void trackMax(boolean trackMax) {
		historical.track(ID.MAX, trackMax);
	}

	public boolean isTrackingMax() {
		return historical.isTracking(ID.MAX);
	}

	public void trackMin(boolean trackMin) {
		historical.track(ID.MIN, trackMin);
	}

	public boolean isTrackingMin() {
		return historical.isTracking(ID.MIN);
	}

	public void trackTotal(boolean trackTotal) {
		historical.track(ID.TOTAL, trackTotal);
	}

	public boolean isTrackingTotal() {
		return historical.isTracking(ID.TOTAL);
	}

	private long getTime() {
		return System.nanoTime();
	}

	/**
	 * Prints only the statistics switched on with the track methods, one indented line each,
	 * followed by a blank line.
	 */
	public void print(String name, TimeUnit inUnit) {
		Commentator.debug(name + ":");
		if(isTrackingMin()) {
			printHistoricalString("Minimum", ID.MIN, inUnit);
		}
		if(isTrackingMax()) {
			printHistoricalString("Maximum", ID.MAX, inUnit);
		}
		if(isTrackingAverage()) {
			printHistoricalString("Average", ID.AVERAGE, inUnit);
		}
		if(isTrackingTotal()) {
			printHistoricalString("Total", ID.TOTAL, inUnit);
		}
		Commentator.blank();
	}

	private void printHistoricalString(String label, ID id, TimeUnit inUnit) {
		Commentator.debug("    " + label + " = " + getHistorical(id, inUnit) + inUnit.getLiteral());
	}

	public void print(String name) {
		this.print(name, TimeUnit.MILLISECOND);
	}
}
