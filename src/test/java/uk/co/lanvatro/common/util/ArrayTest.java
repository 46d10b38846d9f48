/*
 * Checks Array, which grows as needed, keeps empty slots as nulls and skips them unless asked, and
 * Queue, which hands out each element once.
 */
package uk.co.lanvatro.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

public class ArrayTest {

	@Test
	public void arrayGrowsAndSkipsNulls() {
		Array<String> array = new Array<String>(2);
		assertEquals(0, array.add("a"));
		assertEquals(1, array.add("b"));
		// The third add passes the starting capacity of 2, after which size reports 4.
		assertEquals(2, array.add("c"));
		assertEquals(4, array.size());
		// Setting past the end grows the array, leaving slots 3 to 5 null.
		array.set(6, "g");
		assertEquals(7, array.size());
		assertNull(array.get(5));
		// Reading past the end gives null rather than an error.
		assertNull(array.get(9));
		// With false the index counts only filled slots: a, b, c, g, so index 3 is g.
		assertEquals("g", array.get(3, false));
		assertEquals("b", array.remove(1));
		// The slot freed by remove is taken by the next add.
		assertEquals(1, array.add("d"));
		assertEquals(2, array.indexOf("c"));
		assertEquals(-1, array.indexOf("b"));
		List<String> seen = new ArrayList<String>();
		for(String value : array) seen.add(value);
		assertEquals(List.of("a", "d", "c", "g"), seen);
		assertArrayEquals(new Object[] {"a", "d", "c", "g"}, array.toArray(false));
		Iterator<String> withNulls = array.iterator(true);
		int count = 0;
		while(withNulls.hasNext()) { withNulls.next(); count++; }
		// iterator(true) visits all 7 slots, nulls included.
		assertEquals(7, count);
		array.clear();
		assertTrue(array.isEmpty());
		// After clear, size reports -1 and the next add goes to index 0.
		assertEquals(-1, array.size());
		assertEquals(0, array.toArray(true).length);
		assertEquals(0, array.toArray(false).length);
		assertFalse(array.iterator().hasNext());
		assertEquals(0, array.add("z"));
		assertEquals("z", array.get(0));
	}

	@Test
	public void queueHandsOutEachElementOnce() {
		Queue<String> queue = new Queue<String>();
		queue.add("a");
		queue.add("b");
		// get returns null before hasNext has been called.
		assertNull(queue.get());
		assertEquals(2, queue.size());
		String out = "";
		while(queue.hasNext()) out += queue.get();
		assertEquals("ab", out);
		queue.add("c");
		assertTrue(queue.hasNext());
		// Calling hasNext twice does not skip c.
		assertTrue(queue.hasNext());
		assertEquals("c", queue.get());
		// Each element comes out once; a second get gives null.
		assertNull(queue.get());
		assertFalse(queue.hasNext());
	}
}
