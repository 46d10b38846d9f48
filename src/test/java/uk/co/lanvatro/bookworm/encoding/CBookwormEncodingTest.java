/*
 * Checks base64 and URL encoding round trips, and a string builder that appends values as their
 * text.
 */
package uk.co.lanvatro.bookworm.encoding;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import uk.co.lanvatro.bookworm.CBookwormEncoding;
import uk.co.lanvatro.bookworm.aio.CBookwormStringBuilder;

/**
 * In a package of its own, as callers outside bookworm use the encoding.
 */
public class CBookwormEncodingTest {

	@Test
	public void base64AndUrlRoundTripFromOutsideThePackage() {
		// The input is chosen so the output holds '+' and '/', which belong to the standard base64
		// alphabet.
		assertEquals("aGk/Pz4+", CBookwormEncoding.base64.encodeS("hi??>>"));
		assertEquals("hi??>>", CBookwormEncoding.base64.decodeS("aGk/Pz4+"));
		byte[] raw = {0, -1, 127, -128};
		assertArrayEquals(raw, CBookwormEncoding.base64.decodeB(CBookwormEncoding.base64.encodeB(raw)));
		// Spaces become '+', and é becomes its two UTF-8 bytes, %C3%A9.
		assertEquals("a+b%26c%3D%C3%A9", CBookwormEncoding.url.encode("a b&c=\u00e9"));
		assertEquals("a b&c=\u00e9", CBookwormEncoding.url.decode("a+b%26c%3D%C3%A9"));
	}

	@Test
	public void stringBuilderCollectsValuesAsText() {
		CBookwormStringBuilder builder = new CBookwormStringBuilder();
		builder.append("x=", "1");
		builder.append(2);
		builder.append(3L);
		builder.append(0.5f);
		builder.append(1.25);
		builder.append(false);
		// Offset 1 and count 2 of "abcdef" append "bc".
		builder.append("abcdef".getBytes(), 1, 2);
		builder.append("zz".getBytes(), 1);
		// Numbers appear as Java prints them, so 0.5f gives "0.5".
		assertEquals("x=1230.51.25falsebcz", builder.getString());
	}
}
