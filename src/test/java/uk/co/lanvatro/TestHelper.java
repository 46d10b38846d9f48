package uk.co.lanvatro;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import uk.co.lanvatro.common.threading.ThreadingUtil;

/**
 * Waits and window lookups shared by the tests.
 */
public class TestHelper {

	public static void waitFor(BooleanSupplier condition) {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			while(!condition.getAsBoolean()) ThreadingUtil.join(5);
		});
	}

	/**
	 * The first component of the given type inside the container, searched depth first.
	 */
	public static <T> T find(Container container, Class<T> type) {
		for(Component component : container.getComponents()) {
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
			if(frame.isShowing() && (title == null || title.equals(frame.getTitle()))) out = frame;
		}
		return out;
	}
}
