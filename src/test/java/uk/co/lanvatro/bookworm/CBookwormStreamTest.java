/*
 * Writes a stream in one pass and reads it back in the same order. It covers primitives, strings
 * under two charsets, arrays of each type, delimited text and raw bits. Short input or a negative
 * length must fail with IOException.
 */
package uk.co.lanvatro.bookworm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import uk.co.lanvatro.bookworm.bin.CBookwormStream;

public class CBookwormStreamTest {

	private static CBookwormStream reader(byte[] data) {
		CBookwormStream stream = new CBookwormStream();
		stream.setType(CBookwormMimeType.BIN);
		stream.setName("input");
		stream.enableReading(new ByteArrayInputStream(data));
		return stream;
	}

	@Test
	public void valuesWrittenAreReadBack() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CBookwormStream out = new CBookwormStream();
		out.enableWriting(bytes);
		out.writeShort((short)-2);
		out.writeInteger(-123456);
		out.writeLong(Long.MIN_VALUE + 5);
		out.writeFloat(1.5f);
		out.writeDouble(-2.25);
		out.writeBoolean(true);
		out.writeString("hi");
		// Sums each primitive's byte width; the final 4 and 6 are what the string "hi" takes in
		// the default charset.
		assertEquals(2 + 4 + 8 + 4 + 8 + 1 + 4 + 6, bytes.size());
		// The reader has to switch to the same charset before reading this string, as it does
		// below.
		out.setCharset(StandardCharsets.UTF_8);
		out.writeString("h\u00e9");
		out.writeShortArray(new short[] {1, -1});
		out.writeIntegerArray(new int[] {7, Integer.MAX_VALUE});
		out.writeLongArray(new long[] {-9});
		out.writeFloatArray(new float[] {0.25f});
		out.writeDoubleArray(new double[] {});
		out.writeBooleanArray(new boolean[] {false, true});
		out.writeStringArray(new String[] {"a", ""});
		out.write("key=value;".getBytes());
		out.write(new byte[] {5, 3, -128});
		out.flush();

		CBookwormStream in = reader(bytes.toByteArray());
		assertEquals(-2, in.readShort());
		assertEquals(-123456, in.readInteger());
		assertEquals(Long.MIN_VALUE + 5, in.readLong());
		assertEquals(1.5f, in.readFloat());
		assertEquals(-2.25, in.readDouble());
		assertTrue(in.readBoolean());
		assertEquals("hi", in.readString());
		in.setCharset(StandardCharsets.UTF_8);
		assertEquals("h\u00e9", in.readString());
		assertArrayEquals(new short[] {1, -1}, in.readShortArray());
		assertArrayEquals(new int[] {7, Integer.MAX_VALUE}, in.readIntegerArray());
		assertArrayEquals(new long[] {-9}, in.readLongArray());
		assertArrayEquals(new float[] {0.25f}, in.readFloatArray());
		assertArrayEquals(new double[] {}, in.readDoubleArray());
		assertArrayEquals(new boolean[] {false, true}, in.readBooleanArray());
		assertArrayEquals(new String[] {"a", ""}, in.readStringArray());
		// Reading stops at the first of either delimiter, and '=' is consumed but not returned, so
		// the next read starts at "value".
		assertEquals("key", in.readUntil(new char[] {'=', ';'}));
		assertEquals("value", in.readUntil(';'));
		assertArrayEquals(CBookwormBinarizer.getBits((byte)5), in.readBits(8));
		// Bits come in whole bytes: asking for 9 reads the two bytes 3 and -128, all 16 bits,
		// 00000011 10000000, which is 0x0380.
		assertArrayEquals(CBookwormBinarizer.getBits((short)0x0380), in.readBits(9));
		// Both of those bytes were consumed, leaving nothing.
		assertEquals(-1, in.read());
	}

	@Test
	public void earlyEndAndNegativeLengthAreIOExceptions() throws Exception {
		// An integer needs four bytes, and three ends the stream early.
		assertEquals("Unexpected end of stream", assertThrows(IOException.class, () -> reader(new byte[3]).readInteger()).getMessage());
		assertThrows(IOException.class, () -> reader(new byte[5000]).readFully(5001));
		assertThrows(IOException.class, () -> reader("no cap".getBytes()).readUntil(';'));
		// A string whose length prefix is -1 fails with an error that names the stream's address.
		IOException negative = assertThrows(IOException.class, () -> reader(CBookwormBinarizer.intToBytes(-1)).readString());
		assertEquals("Invalid length (-1) (bin://input)", negative.getMessage());
	}
}
