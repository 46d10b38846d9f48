/*
 * Checks the time helpers: TimeUnit conversion, StopWatch statistics over several timed spans,
 * StepTimer callbacks that chain one step to the next, SplitTimer lines sent through Commentator,
 * and CycleTimer timing against a target.
 */
package uk.co.lanvatro.common.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import uk.co.lanvatro.common.commentator.Commentator;
import uk.co.lanvatro.common.commentator.CommentatorStreamEndpoint;
import uk.co.lanvatro.common.threading.ThreadingUtil;

public class TimeTest {

	@Test
	public void convertsThroughNanoseconds() {
		assertEquals(2000, TimeUnit.convert(TimeUnit.SECOND, TimeUnit.MILLISECOND, 2));
		// 1,999,999 ns gives 1 ms, so the conversion truncates rather than rounds.
		assertEquals(1, TimeUnit.convert(TimeUnit.NANOSECOND, TimeUnit.MILLISECOND, 1999999));
		assertEquals(24, TimeUnit.convert(TimeUnit.DAY, TimeUnit.HOUR, 1));
		assertEquals(3000000, TimeUnit.convert(TimeUnit.MILLISECOND, TimeUnit.NANOSECOND, 3));
	}

	@Test
	public void stopWatchReportsTrackedStatistics() {
		StopWatch watch = new StopWatch();
		watch.trackMin(true);
		watch.trackMax(true);
		watch.trackAverage(true);
		watch.start();
		ThreadingUtil.join(40);
		watch.stop();
		watch.start();
		ThreadingUtil.join(10);
		watch.stop();
		// Min comes from the 10 ms span and max from the 40 ms one.
		assertTrue(watch.getMin() >= 10 && watch.getMin() < watch.getMax(), watch.getMin() + " " + watch.getMax());
		assertTrue(watch.getMax() >= 40);
		assertTrue(watch.getAverage() >= 25 && watch.getAverage() <= watch.getMax());
		// The last span was also the shortest, so length and minimum match.
		assertEquals(watch.getMin(TimeUnit.NANOSECOND), watch.getLength(TimeUnit.NANOSECOND));
		// Total was never enabled, so it reads 0.
		assertEquals(0, watch.getTotal());
	}

	@Test
	public void stepTimerChainsSteps() {
		List<long[]> steps = new ArrayList<long[]>();
		List<String> names = new ArrayList<String>();
		StepTimer timer = new StepTimer((name, start, now, delta) -> { names.add(name); steps.add(new long[] {start, now, delta}); });
		timer.start();
		timer.step("a");
		ThreadingUtil.join(5);
		timer.step("b");
		assertEquals(List.of("a", "b"), names);
		// Each step starts where the previous one ended.
		assertEquals(steps.get(0)[1], steps.get(1)[0]);
		assertEquals(steps.get(1)[1] - steps.get(1)[0], steps.get(1)[2]);
		// 5 ms is 5,000,000, so the times are in nanoseconds.
		assertTrue(steps.get(1)[2] >= 5000000);
	}

	@Test
	public void splitAndCycleTimers() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stream endpoint captures Commentator output; autoflush writes each line to the byte
		// buffer.
		Commentator.addListener("timeTest", new CommentatorStreamEndpoint(new PrintStream(bytes, true)));
		try {
			SplitTimer split = new SplitTimer();
			split.start();
			ThreadingUtil.join(20);
			split.lap("load");
			split.end("save");
		} finally {
			Commentator.removeListener("timeTest");
		}
		String[] lines = bytes.toString().split("\n");
		// The lap after a 20 ms wait reports a time of two or more digits.
		assertTrue(lines[0].matches("\\[MSG\\]     \\| Action load took \\d{2,}ms .*"), lines[0]);
		// End is timed from the lap, so it reports only a short time.
		assertTrue(lines[1].matches("\\[MSG\\]     \\| Action save took \\d{1,2}ms .*"), lines[1]);

		CycleTimer cycle = new CycleTimer();
		cycle.setTarget(16);
		cycle.start();
		int left = cycle.end();
		// end returns the target of 16 ms minus the time the cycle took.
		assertEquals(16 - cycle.getTimeInMilliseconds(), left);
		assertEquals(1, cycle.getFPS());
		assertEquals(16 - cycle.getTimeInMilliseconds(), cycle.getIdleInMillseconds(60));
		assertTrue(cycle.createOutputString().startsWith("(FPS: 1, TIME: "));
	}
}
