/*
 * Checks AProcess life cycles under a CProcessManager: a started process runs init, run and
 * destroy on its own thread while the manager fires link, unlink, error and force-stop events.
 * Recorder logs each step so the order can be compared. Also covers ABufferedProcess batching,
 * AFallible warning and error events, and how ExtendedRunnableExecutor runs each kind of task it
 * wraps.
 */
package uk.co.lanvatro.common.threading;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.lanvatro.TestHelper.waitFor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

public class ProcessTest {

	/**
	 * Logs each life-cycle step; the list is copy-on-write because the process thread writes while
	 * the test thread reads.
	 */
	private static class Recorder extends AProcess {
		private List<String> steps = new CopyOnWriteArrayList<String>();
		private Exception failure = null;
		/**
		 * When true, run keeps going until stopping is requested, polling every 5 ms.
		 */
		private boolean loop = false;

		Recorder(CProcessManager manager, Exception failure, boolean loop) {
			super(manager);
			this.failure = failure;
			this.loop = loop;
		}

		protected void init() {
			steps.add("init " + getProcessId());
		}

		protected void run() throws Exception {
			steps.add("run");
			// Throwing here skips destroy, as the error test shows by finding only init and run.
			if(failure != null) throw failure;
			while(loop && canRunningContinue()) join(5);
		}

		protected void destroy() {
			steps.add("destroy");
		}
	}

	/**
	 * A fresh manager per test, so process ids start from 0.
	 */
	private CProcessManager manager = new CProcessManager();
	private List<String> events = new CopyOnWriteArrayList<String>();

	@Test
	public void processRunsItsStepsInOrderWhileLinked() {
		// Link events name the process as its class plus its id in brackets.
		manager.onLinkedProcess().add(event -> events.add("link " + event.getProcessFriendlyName()));
		manager.onUnlinkProcess().add(event -> events.add("unlink " + event.getProcessId()));
		Recorder process = new Recorder(manager, null, false);
		process.start();
		waitFor(() -> process.steps.size() == 3);
		process.waitForStopped();
		// The process has already ended, so both waits must return at once; the timeout guards
		// against a hang.
		assertTimeoutPreemptively(Duration.ofSeconds(10), process::waitForStartup);
		assertEquals(Arrays.asList("init 0", "run", "destroy"), process.steps);
		// Stopping a process that has already ended still marks it stopped.
		process.stop();
		assertTrue(process.hasBeenStopped());
		Recorder next = new Recorder(manager, null, true);
		next.start();
		process.stop();
		// One unlink appears for the first process, and the next one takes id 0 again because it
		// was freed.
		assertEquals(Arrays.asList("link Recorder[0]", "unlink 0", "link Recorder[0]"), events);
		next.stop();
	}

	@Test
	public void errorInRunReachesManagerAndProcess() {
		manager.onUnlinkProcess().add(event -> events.add("unlink"));
		manager.onError().add(event -> events.add("manager " + event.getCause().getMessage()));
		Recorder process = new Recorder(manager, new IllegalStateException("boom"), false);
		process.onError().add(event -> events.add("process " + event.getCause().getMessage() + " " + (event.getSender() == process)));
		process.start();
		waitFor(() -> events.size() == 3);
		// Order is unlink, then the manager's error, then the process's own error, with the
		// process as sender.
		assertEquals(Arrays.asList("unlink", "manager boom", "process boom true"), events);
		assertEquals(Arrays.asList("init 0", "run"), process.steps);
	}

	@Test
	public void forceStopStopsEveryLinkedProcess() {
		Recorder first = new Recorder(manager, null, true);
		Recorder second = new Recorder(manager, null, true);
		manager.onForceStop().add(sender -> events.add("force " + (sender == manager)));
		manager.onForceStopProcess().add(event -> events.add("stop " + event.getProcessFriendlyName()));
		first.start();
		second.start();
		manager.forceStop();
		waitFor(() -> first.steps.contains("destroy") && second.steps.contains("destroy"));
		assertTrue(first.hasBeenStopped() && second.hasBeenStopped());
		// The manager's event comes first with itself as sender, then one event per process, the
		// last linked first.
		assertEquals(Arrays.asList("force true", "stop Recorder[1]", "stop Recorder[0]"), events);
	}

	@Test
	public void bufferedProcessHandsOutBatches() {
		ABufferedProcess<Integer> buffered = new ABufferedProcess<Integer>(manager) {};
		buffered.push(1);
		buffered.pushArrayList(new ArrayList<Integer>(Arrays.asList(2, 3)));
		// getBuffer hands back everything pushed since the last call, in order.
		assertEquals(Arrays.asList(1, 2, 3), buffered.getBuffer());
		buffered.push(4);
		assertEquals(Arrays.asList(4), buffered.getBuffer());
		// After 4 is handed out the buffers still report not empty; only an empty getBuffer after
		// it leaves them empty.
		assertEquals(false, buffered.areBuffersEmpty());
		assertEquals(Arrays.asList(), buffered.getBuffer());
		assertTrue(buffered.areBuffersEmpty());
	}

	@Test
	public void fallibleFiresWarningAndErrorEvents() {
		AFallible<Object> fallible = new AFallible<Object>();
		List<EVException<Object>> seen = new ArrayList<EVException<Object>>();
		fallible.onWarning().add(seen::add);
		fallible.onError().add(seen::add);
		fallible.handleWarning("careful");
		fallible.handleError(new IllegalStateException("broken"));
		// A warning is wrapped in an AFallible.Warning carrying the message; an error keeps the
		// thrown exception as cause.
		assertTrue(seen.get(0).getCause() instanceof AFallible.Warning);
		assertEquals("careful", seen.get(0).getCause().getMessage());
		assertEquals("broken", seen.get(1).getCause().getMessage());
		assertSame(fallible, seen.get(1).getSender());
	}

	@Test
	public void executorRunsTheTaskItWraps() throws Throwable {
		List<String> ran = new ArrayList<String>();
		// The casts pick which kind of task is wrapped: a returning task gives its result, 3 for
		// "abc", while the others give null.
		assertEquals(3, new ExtendedRunnableExecutor<String, Integer>((ExtendedReturnRunnable<String, Integer>)String::length).run("abc"));
		// This kind receives the argument passed to run, and the plain runnable ignores it.
		assertEquals(null, new ExtendedRunnableExecutor<String, Integer>((ExtendedRunnable<String>)ran::add).run("parent"));
		assertEquals(null, new ExtendedRunnableExecutor<String, Integer>(() -> ran.add("plain")).run("unused"));
		assertEquals(Arrays.asList("parent", "plain"), ran);
		// An executor made with nothing to run fails with this message.
		assertEquals("No runnable to run", assertThrows(Exception.class, () -> new ExtendedRunnableExecutor<String, Integer>() {}.run("x")).getMessage());
	}
}
