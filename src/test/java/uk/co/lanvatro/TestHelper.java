package uk.co.lanvatro;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import uk.co.lanvatro.common.threading.ThreadingUtil;

/**
 * Waits and window lookups shared by the tests.
 */
public class TestHelper {

	public static void waitFor(BooleanSupplier condition) {
		// Fails the test after 10 seconds instead of hanging the run.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			while(!condition.getAsBoolean()) ThreadingUtil.join(5);
		});
	}

	/**
	 * Runs the class's main in a new JVM with the given options, and says whether it ended within
	 * 10 seconds.
	 */
	public static boolean endsInTime(Class<?> main, String... options) throws Exception {
		// Uses the running JVM's java binary and class path, so the child loads the same classes
		// as the test.
		List<String> command = new ArrayList<String>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));
		command.addAll(Arrays.asList(options));
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), main.getName()));
		// inheritIO leaves no pipe unread, so child output cannot stall the child.
		Process process = new ProcessBuilder(command).inheritIO().start();
		boolean ended = process.waitFor(10, TimeUnit.SECONDS);
		// Kills a child still running at the timeout, so a failed check leaves no process behind.
		process.destroyForcibly();
		return ended;
	}

	/**
	 * The first component of the given type inside the container, searched depth first.
	 */
	public static <T> T find(Container container, Class<T> type) {
		for(Component component : container.getComponents()) {
			// The component is checked before its children, so an outer match wins over a nested
			// one.
			if(type.isInstance(component)) return type.cast(component);
			if(component instanceof Container) {
				T found = find((Container)component, type);
				if(found != null) return found;
			}
		}
		return null;
	}

	/**
	 * The showing frame with the given title, or the newest showing one when the title is null.
	 */
	public static Frame showingFrame(String title) {
		Frame out = null;
		for(Frame frame : Frame.getFrames()) {
			// No break: the last match in Frame.getFrames() order is the one returned.
			if(frame.isShowing() && (title == null || title.equals(frame.getTitle()))) out = frame;
		}
		return out;
	}
}
