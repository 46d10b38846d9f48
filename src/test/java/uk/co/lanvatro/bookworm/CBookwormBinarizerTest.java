/*
 * Checks the binary helpers and the primitive caster. Each primitive goes to big-endian bytes and
 * back, and bit arrays run from the most significant bit. The caster parses text into a requested
 * type and names the source of a bad value.
 */
package uk.co.lanvatro.bookworm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import uk.co.lanvatro.bookworm.reader.ElementSource;

public class CBookwormBinarizerTest {

	@Test
	public void primitivesRoundTripBigEndian() {
		// -2 as a short is 0xFFFE, so the high byte comes first.
		assertArrayEquals(new byte[] {(byte)0xFF, (byte)0xFE}, CBookwormBinarizer.shortToBytes((short)-2));
		assertEquals(Short.MIN_VALUE, CBookwormBinarizer.shortFromBytes(CBookwormBinarizer.shortToBytes(Short.MIN_VALUE)));
		assertArrayEquals(new byte[] {1, 2, 3, 4}, CBookwormBinarizer.intToBytes(0x01020304));
		assertEquals(-129, CBookwormBinarizer.intFromBytes(CBookwormBinarizer.intToBytes(-129)));
		assertEquals(Long.MIN_VALUE + 255, CBookwormBinarizer.longFromBytes(CBookwormBinarizer.longToBytes(Long.MIN_VALUE + 255)));
		assertEquals(-0.1f, CBookwormBinarizer.floatFromBytes(CBookwormBinarizer.floatToBytes(-0.1f)));
		assertEquals(Double.MAX_VALUE, CBookwormBinarizer.doubleFromBytes(CBookwormBinarizer.doubleToBytes(Double.MAX_VALUE)));
		// A byte of 2 reads as false, so being nonzero is not enough for true.
		assertFalse(CBookwormBinarizer.booleanFromByte(2));
		// extract takes an offset and a count: offset 1, count 2 of {0, 2, 9} is {2, 9}, and merge
		// appends that to {1}.
		assertArrayEquals(new byte[] {1, 2, 9}, CBookwormBinarizer.merge(new byte[] {1}, CBookwormBinarizer.extract(new byte[] {0, 2, 9}, 1, 2)));
	}

	@Test
	public void bitsAreMostSignificantFirst() {
		// 5 is 00000101, so index 0 holds the top bit and the set bits sit at indexes 5 and 7.
		boolean[] five = {false, false, false, false, false, true, false, true};
		assertArrayEquals(five, CBookwormBinarizer.getBits((byte)5));
		assertEquals((byte)5, CBookwormBinarizer.byteFromBits(five));
		// A shorter array fills from the top bit, so a single true gives 0x80, not 1.
		assertEquals((byte)0x80, CBookwormBinarizer.byteFromBits(new boolean[] {true}));
		boolean[] minusOne = CBookwormBinarizer.getBits(-1);
		assertEquals(32, minusOne.length);
		for(boolean bit : minusOne) assertTrue(bit);
		// A short yields 16 bits, and its low byte's bits sit at indexes 8 to 15.
		assertArrayEquals(five, java.util.Arrays.copyOfRange(CBookwormBinarizer.getBits((short)5), 8, 16));
	}

	@Test
	public void casterParsesPrimitivesAndNamesTheSource() throws Exception {
		ElementSource source = new ElementSource("config/app.txt", 3, 7);
		assertEquals(42, CBookwormPrimitiveCaster.cast(int.class, "k", "42", source));
		assertEquals(-3L, CBookwormPrimitiveCaster.cast(Long.class, "k", "-3", source));
		assertEquals((byte)7, CBookwormPrimitiveCaster.cast(byte.class, "k", "7"));
		assertEquals(2.5f, CBookwormPrimitiveCaster.cast(float.class, "k", "2.5"));
		// Boolean text accepts "y" as true and "0" as false, while the uppercase "TRUE" further
		// down is rejected.
		assertEquals(true, CBookwormPrimitiveCaster.cast(boolean.class, "k", "y"));
		assertEquals(false, CBookwormPrimitiveCaster.cast(Boolean.class, "k", "0", source));
		assertEquals("text", CBookwormPrimitiveCaster.cast(String.class, "k", "text"));

		CBookwormException notInt = assertThrows(CBookwormException.class, () -> CBookwormPrimitiveCaster.cast(int.class, "size", "3.0", source));
		// The message wraps the source's own parenthesised reference in another pair, hence the
		// doubled brackets.
		assertEquals("Value '3.0' of 'size' is not type 'int' ((app.txt:3:7))", notInt.getMessage());
		assertEquals("(app.txt:3:7)", notInt.getSource());
		CBookwormException notBoolean = assertThrows(CBookwormException.class, () -> CBookwormPrimitiveCaster.cast(boolean.class, "on", "TRUE", null));
		assertEquals("(UnknownSource:?:?)", notBoolean.getSource());
		assertArrayEquals(new Object[] {(short)1, "a"}, CBookwormPrimitiveCaster.castAll(new Class[] {short.class, String.class}, new String[] {"1", "a"}, "src"));
		// Each value needs a class; fewer values than classes throws.
		assertThrows(IllegalArgumentException.class, () -> CBookwormPrimitiveCaster.castAll(new Class[] {int.class}, new String[] {}, "src"));
	}
}
