/*
 * Packs byte arrays into parcels and unpacks them, and checks the errors for cut-short parcels and
 * oversized components. When a tracker is set, it must be told of each pack and unpack.
 */
package uk.co.lanvatro.bookworm.parcel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.lanvatro.TestHelper.endsInTime;
import static uk.co.lanvatro.TestHelper.waitFor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import uk.co.lanvatro.common.commentator.CommentatorInstance;
import uk.co.lanvatro.common.commentator.CommentatorStreamEndpoint;

public class ParcelBuilderTest {

	/**
	 * Includes an empty component so that a zero length is covered.
	 */
	private static final byte[][] COMPONENTS = {"ab".getBytes(), new byte[0], "xyz".getBytes()};

	@Test
	public void packAndUnpackRoundTrip() {
		ParcelBuilder builder = new ParcelBuilder();
		byte[] parcel = builder.pack(COMPONENTS);
		// A 2-byte big-endian count of 3 comes first, then each length in 2 bytes (2, 0 and 3),
		// then the bytes themselves: 2 + 6 + 5 = 13.
		assertArrayEquals(new byte[] {0, 3, 0, 2, 0, 0, 0, 3, 'a', 'b', 'x', 'y', 'z'}, parcel);
		assertArrayEquals(COMPONENTS, builder.unpack(parcel));
	}

	@Test
	public void truncatedParcelAndOversizedComponentThrow() {
		ParcelBuilder builder = new ParcelBuilder();
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> builder.unpack(Arrays.copyOf(builder.pack(COMPONENTS), 12)));
		// The count says one component, but only one byte of its 2-byte length is present.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> builder.unpack(new byte[] {0, 1, 0}));
		// 65536 does not fit in a 2-byte length, whose top value is 65535.
		assertThrows(IllegalArgumentException.class, () -> builder.pack(new byte[65536]));
	}

	@Test
	public void trackerReceivesEachRecord() {
		List<ParcelTrackerRecord> records = new CopyOnWriteArrayList<ParcelTrackerRecord>();
		ParcelBuilder builder = new ParcelBuilder();
		builder.setParcelTracker(new AbstractParcelTracker() {
			protected void onComplete(ParcelTrackerRecord record) {
				records.add(record);
			}
		});
		byte[] parcel = builder.pack(COMPONENTS);
		// Records may arrive after pack returns, so the test waits for each one.
		waitFor(() -> records.size() == 1);
		builder.unpack(parcel);
		waitFor(() -> records.size() == 2);

		ParcelTrackerRecord pack = records.get(0);
		assertEquals(ParcelTracker.PACK, pack.direction);
		assertEquals(7, pack.componentCount);
		assertEquals(13, pack.dataLength);
		assertEquals(7, pack.components.length);
		assertArrayEquals(parcel, pack.data);
		ParcelTrackerRecord unpack = records.get(1);
		assertEquals(ParcelTracker.UNPACK, unpack.direction);
		assertEquals(1, unpack.id);
		assertEquals(3, unpack.componentCount);
		assertArrayEquals(COMPONENTS, unpack.components);
		assertTrue(unpack.cost >= 0);
	}

	@Test
	public void commentatorTrackerPrintsTheRecord() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CommentatorInstance out = new CommentatorInstance();
		out.addListener(new CommentatorStreamEndpoint(new PrintStream(bytes, true)));
		ParcelBuilder builder = new ParcelBuilder();
		builder.setParcelTracker(new CommentatorParcelTracker(out));
		builder.unpack(builder.pack(COMPONENTS));
		builder.pack(new byte[1000]);
		// The second pack has one 1000-byte component: 2 count bytes, 2 length bytes and the data
		// give 1004.
		waitFor(() -> bytes.toString().contains("| Sizes: components[3], data[13]") && bytes.toString().contains("| Sizes: components[3], data[1004]"));
		assertTrue(bytes.toString().contains("| Direction: UNPACK"), bytes.toString());
		// Runs main below in a new JVM, which must end within 10 seconds, so creating a tracker
		// must not keep the JVM running.
		assertTrue(endsInTime(ParcelBuilderTest.class));
	}

	/**
	 * Makes a tracker and returns, for the test that the JVM then ends.
	 */
	public static void main(String[] args) {
		new CommentatorParcelTracker();
	}
}
