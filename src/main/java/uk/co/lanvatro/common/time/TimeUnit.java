/*
 * Time units holding nanoseconds per unit; convert goes through nanoseconds, so 90 SECOND to
 * MINUTE gives 90e9 / 60e9 = 1, truncated.
 */
package uk.co.lanvatro.common.time;

public enum TimeUnit {

	NANOSECOND(	0L,						"ns"),
	MILLISECOND(1000000L,				"ms"),
	SECOND(		1000000000L,			"s"),
	MINUTE(		60000000000L,			"m"),
	HOUR(		3600000000000L,			"h"),
	DAY(		86400000000000L,		"d");


	private long							conversionRate		= 0L;
	private String							literal				= null;

	private TimeUnit(long conversionRate, String literal) {
		this.conversionRate								= conversionRate;
		this.literal									= literal;
	}

	public long getConversionRate() {
		return this.conversionRate;
	}

	public String getLiteral() {
		return this.literal;
	}

	public static long convert(TimeUnit in, TimeUnit out, long value) {
		long valueNs									= value;

		// NANOSECOND has rate 0, so it is skipped here and below rather than multiplied or divided
		// by.
		if(in != NANOSECOND) {
			valueNs										= value * in.getConversionRate();
		}

		if(out == NANOSECOND) {
			return valueNs;
		}

		return valueNs / out.getConversionRate();
	}
}
