/*
 * Logs the milliseconds since start; lap logs and then restarts, timing consecutive actions back
 * to back.
 */
package uk.co.lanvatro.common.time;

import uk.co.lanvatro.common.commentator.Commentator;

public class SplitTimer {

	public long start				= -1;

	public void start() {
		start						= System.nanoTime();
	}

	public void end(String stamp) {
		long cost					= ( System.nanoTime() - start ) / 1000000L;
		Commentator.msg("Action " + stamp + " took " + cost + "ms");
	}

	public void lap(String stamp) {
		end(stamp);
		start();
	}
}
