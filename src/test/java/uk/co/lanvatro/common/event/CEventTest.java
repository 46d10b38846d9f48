/*
 * Checks that CEvent hands out reusable integer handles for listeners, fires every listener still
 * held and forgets removed ones.
 */
package uk.co.lanvatro.common.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class CEventTest {

	@Test
	public void listenersAreFiredRemovedAndHandlesReused() {
		CEvent<String> event = new CEvent<String>();
		List<String> heard = new ArrayList<String>();
		IEventListener<String> first = value -> heard.add("first " + value);
		// Handles are counted from 0 in the order listeners are added.
		assertEquals(0, event.add(first));
		assertEquals(1, event.add(value -> heard.add("second " + value)));
		event.fire("a");
		assertSame(first, event.remove(0));
		// Removing a handle that holds no listener returns null.
		assertNull(event.remove(2));
		event.fire("b");
		// Handle 0 was freed by the earlier remove, so the next add takes it again.
		assertEquals(0, event.add(value -> heard.add("third " + value)));
		event.fire("c");
		// Sorting means the order listeners fire in is not part of the check.
		heard.sort(null);
		assertEquals(List.of("first a", "second a", "second b", "second c", "third c"), heard);
	}
}
