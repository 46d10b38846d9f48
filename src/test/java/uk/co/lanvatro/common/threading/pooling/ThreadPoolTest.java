/*
 * Checks ThreadPool: spawn runs each kind of task on a pool thread and returns an id, results are
 * read by id or through an iterator, and reading a result frees its slot. update is polled to pass
 * a task's error to the caller and to reach an empty pool. JUnit makes a new pool for each test.
 */
package uk.co.lanvatro.common.threading.pooling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.lanvatro.TestHelper.waitFor;

import java.time.Duration;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

import uk.co.lanvatro.common.threading.ExtendedRunnableExecutor;

public class ThreadPoolTest {

	private ThreadPool<Integer> pool = new ThreadPool<Integer>("PoolTest");
	private List<Object> ran = new CopyOnWriteArrayList<Object>();

	@Test
	public void runsEachKindOfTask() throws Throwable {
		pool.spawn(() -> ran.add("plain"));
		// The braces make this a task with no result; it gets the executor as parent.
		pool.spawn(parent -> { ran.add(parent.getPool()); });
		pool.spawn(new ExtendedRunnableExecutor<ThreadPoolRunnableExecutor, Integer>(() -> ran.add("wrapped")));
		// The returned id is the one the task sees, so its result is id + 40.
		int id = pool.spawn(parent -> parent.getThreadId() + 40);
		waitFor(() -> ran.size() == 3 && pool.getResultIterator().hasNext());
		assertTrue(ran.contains("plain") && ran.contains("wrapped") && ran.contains(pool));
		assertEquals(id + 40, pool.getResult(id));
		// Polls update until the pool is empty; any error from update fails the test.
		waitFor(this::updatedAndEmpty);
	}

	private boolean updatedAndEmpty() {
		try {
			pool.update();
		} catch(Throwable err) {
			throw new AssertionError(err);
		}
		return pool.isEmpty();
	}

	@Test
	public void gettingResultFreesTheSlot() throws Throwable {
		pool.setCapacity(1);
		int first = pool.spawn(parent -> 1);
		// With capacity 1, one task fills the pool.
		assertTrue(pool.isFull());
		waitFor(() -> pool.getResultIterator().hasNext());
		assertEquals(1, pool.getResult(first));
		// Reading the first result freed the slot, so this spawn must not wait.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> pool.spawn(parent -> 2));
		waitFor(() -> pool.getResultIterator().hasNext());
		// Taking a result through the iterator also frees the slot, leaving the pool empty.
		assertEquals(2, pool.getResultIterator().next());
		assertTrue(pool.isEmpty());
	}

	@Test
	public void moreTasksThanSlotsRunAndEachSlotIsFreedOnce() throws Throwable {
		CountDownLatch release = new CountDownLatch(1);
		// All 17 tasks block on the latch, so none finishes before the checks below.
		for(int i = 0; i < 17; i++) pool.spawn(parent -> { release.await(); return parent.getThreadId(); });
		// A task still running has no result yet, so getResult gives null.
		assertEquals(null, pool.getResult(16));
		assertEquals(17, pool.getUtilization());
		release.countDown();
		List<Integer> results = new CopyOnWriteArrayList<Integer>();
		waitFor(() -> {
			// Drains whatever results are ready on each poll until all 17 have been read.
			for(Iterator<Integer> each = pool.getResultIterator(); each.hasNext();) results.add(each.next());
			return results.size() == 17;
		});
		// A result already read through the iterator is gone, and utilization 0 shows each slot
		// was freed just once.
		assertEquals(null, pool.getResult(16));
		assertEquals(0, pool.getUtilization());
	}

	@Test
	public void taskErrorComesBackFromUpdate() throws Throwable {
		IllegalStateException boom = new IllegalStateException("boom");
		pool.spawn(() -> { throw boom; });
		Throwable[] caught = new Throwable[1];
		waitFor(() -> {
			try { pool.update(); } catch(Throwable err) { caught[0] = err; }
			return caught[0] != null;
		});
		// update rethrows the same throwable the task threw, and the failed task no longer holds a
		// slot.
		assertSame(boom, caught[0]);
		assertTrue(pool.isEmpty());
	}
}
