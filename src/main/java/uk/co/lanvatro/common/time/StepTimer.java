/*
 * Reports each interval between successive step calls to a listener, in nanoseconds; start sets
 * the first reference point.
 */
package uk.co.lanvatro.common.time;

public class StepTimer {

	private OnStepListener	listener				= null;

	private long			step					= 0;

	public StepTimer(OnStepListener listener) {
		this.listener			= listener;
	}

	public void start() {
		step					= System.nanoTime();
	}

	/**
	 * Restarts before notifying, so time spent in the listener counts toward the next step.
	 */
	public void step(String name) {
		long start				= step;
		this.start();
		if(this.listener != null) {
			this.listener.onStep(name, start, step, step - start);
		}
	}

	public static interface OnStepListener {
		public void onStep(String name, long timeStart, long timeNow, long delta);
	}
}
