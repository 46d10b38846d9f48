/*
 * Measures work time per frame between start and end calls, counts frames, and reports how many
 * frames began in the last full second.
 */
package uk.co.lanvatro.common.time;

public class CycleTimer {

	private int				lastSecond							= 0;
	private int				fps									= 0;
	/**
	 * Starts at -1 so the first end call rolls over at once, reporting 1 FPS for that first
	 * window.
	 */
	private long			endOfSecond							= -1;
	private long			currentFrame						= 0;
	private long			lastEnd								= -1;
	private long			start								= -1;
	private long			end									= -1;
	private long			time								= -1;

	private int				target								= 0;

	public void setTarget(int target) {
		this.target												= target;
	}

	public int getTarget() {
		return target;
	}

	public void start() {
		currentFrame++;
		fps++;

		lastEnd													= lastEnd == -1 ? System.nanoTime() : end;
		start													= System.nanoTime();
	}

	public int end() {
		end														= System.nanoTime();
		time													= end - start;

		if(endOfSecond < System.nanoTime()) {
			endOfSecond											= System.nanoTime() + 1000000000;
			lastSecond											= fps;
			fps													= 0;
		}

		// Remaining budget in whole ms: a target of 16 with 10.4 ms of work gives 16 - 10 = 6; a
		// negative value means the frame overran.
		return target - (int) ( time / 1000000L );
	}

	public int getFPS() {
		return lastSecond;
	}

	public long getTime() {
		return time;
	}

	public int getTimeInMilliseconds() {
		return (int) ( time / 1000000L );
	}

	public long getDelta() {
		return System.nanoTime() - lastEnd;
	}

	public long getTotalFrames() {
		return currentFrame;
	}

	/**
	 * At 60 FPS this gives floor(16.67) = 16 ms minus the work time.
	 */
	public int getIdleInMillseconds(int targetFPS) {
		return (int) Math.floor(1000f / targetFPS) - getTimeInMilliseconds();
	}

	public String createOutputString() {
		return "(FPS: " + getFPS() + ", TIME: " + getTimeInMilliseconds() + ", TOTAL: " + getTotalFrames() + ")";
	}

}
