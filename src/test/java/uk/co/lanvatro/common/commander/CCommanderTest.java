/*
 * Checks a commander that reads lines from an input and splits each into an action and arguments.
 * It casts the arguments and calls the matching cmd method of a target. Also covered are unknown
 * actions, bad arguments, stopping and the parser's rules.
 */
package uk.co.lanvatro.common.commander;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.lanvatro.TestHelper.waitFor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.lanvatro.common.commentator.Commentator;
import uk.co.lanvatro.common.commentator.CommentatorStreamEndpoint;
import uk.co.lanvatro.common.threading.ThreadingUtil;
import uk.co.lanvatro.common.threading.pooling.ThreadPool;

public class CCommanderTest {

	/**
	 * Methods named cmd plus an action become commands under the action's name, e.g. cmdGreet as
	 * greet.
	 */
	public static class Target {
		/**
		 * Commands run on the commander's pool thread while the test reads this list.
		 */
		public final List<String> calls = new CopyOnWriteArrayList<String>();

		public void cmdGreet(String who, int times, boolean loud) {
			calls.add(who + "|" + times + "|" + loud);
		}

		public void cmdPing() {
			calls.add("ping");
		}
	}

	private ByteArrayOutputStream log = new ByteArrayOutputStream();
	private Target target = new Target();
	private CCommander commander = new CCommander();

	@BeforeEach
	public void listen() {
		Commentator.addListener("commanderTest", new CommentatorStreamEndpoint(new PrintStream(log, true)));
	}

	@AfterEach
	public void stop() {
		// Waits for the commander to end so no thread carries into the next test.
		commander.stop(true);
		Commentator.removeListener("commanderTest");
	}

	/**
	 * The order matters: the input is added only once canContinue is true, because input is read
	 * only while the commander runs.
	 */
	private void run(String lines) throws Exception {
		commander.addTarget("target", new CCommanderTargetClass(target));
		commander.start(new ThreadPool<Object>("CommanderTest"));
		waitFor(commander::canContinue);
		commander.addInput("lines", new CCommanderInputStream(new ByteArrayInputStream(lines.getBytes())));
	}

	@Test
	public void commandReachesItsMethodWithCastArguments() throws Exception {
		// The quoted argument keeps its two spaces, "3" casts to int and "yes" to true.
		run("greet \"big  world\" 3 yes\n");
		waitFor(() -> target.calls.size() == 1);
		assertEquals("big  world|3|true", target.calls.get(0));
	}

	@Test
	public void listCommandsShowsTypedActions() throws Exception {
		run("listCommands\n");
		// Each parameter is listed as its type followed by its index.
		waitFor(() -> log.toString().contains("ping") && log.toString().contains("greet            String0          int1             boolean2"));
		assertFalse(log.toString().contains("cmdGreet"));
	}

	@Test
	public void unknownActionAndWrongTypeWarnAndGoOn() throws Exception {
		// The unknown action warns with its argument count of 2, and the bad int warns. Neither
		// stops the commander, so ping still runs.
		run("nope 1 2\n\ngreet x notanint no\nping\n");
		waitFor(() -> target.calls.contains("ping"));
		assertEquals(1, target.calls.size());
		assertTrue(log.toString().contains("[WRN]     | Command nope[2] not found"), log.toString());
		assertTrue(log.toString().contains("[WRN]     | java.lang.Exception: Value 'notanint' of '"), log.toString());
	}

	@Test
	public void stopWithWaitEndsTheCommander() throws Exception {
		run("");
		commander.stop(true);
		assertFalse(commander.canContinue());
		commander.addInput("late", new CCommanderInputStream(new ByteArrayInputStream("ping\n".getBytes())));
		// Gives the late input time to be read, were the commander still running.
		ThreadingUtil.join(100);
		assertTrue(target.calls.isEmpty());
	}

	@Test
	public void stopWithWaitReturnsAfterATargetThrows() throws Exception {
		commander.addTarget("broken", new ICommanderTarget() {
			public boolean executeCommand(CCommanderCommand command) {
				target.calls.add(command.action);
				throw new IllegalStateException("broken target");
			}
			public CCommanderCommand[] listCommands() {
				return new CCommanderCommand[0];
			}
		});
		// The broken target receives "nope" and throws, and stop(true) must still return.
		run("nope\n");
		waitFor(() -> target.calls.contains("nope"));
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> commander.stop(true));
	}

	@Test
	public void parserRules() {
		CCommanderCommand quoted = new CCommanderCommand("say \"a  b\"  c \"\"");
		assertEquals("say", quoted.action);
		assertArrayEquals(new String[] {"a  b", "c", ""}, quoted.arguments);
		// Unlike the quoted case above, two spaces after the action give an empty first argument.
		assertArrayEquals(new String[] {"", "b"}, new CCommanderCommand("say  b").arguments);
		// An action without arguments leaves the arguments null, not an empty array.
		assertNull(new CCommanderCommand("ping").arguments);
		assertThrows(IllegalArgumentException.class, () -> new CCommanderCommand(""));
	}
}
