/*
 * Checks a blob filled through three write paths. Its bytes must stay in order across an internal
 * chunk boundary, and both its input stream and its own read methods must carry on across it. Its
 * checked errors must name it by its bin address.
 */
package uk.co.lanvatro.bookworm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import uk.co.lanvatro.bookworm.bin.CBookwormBlob;

public class CBookwormBlobTest {

	@Test
	public void checkedErrorsAreIOExceptionsNamingTheBlob() {
		CBookwormBlob blob = new CBookwormBlob();
		blob.setName("store");
		IOException negative = assertThrows(IOException.class, () -> blob.readFully(-1));
		assertTrue(negative.getMessage().contains("bin://store"), negative.getMessage());
		IOException tooLong = assertThrows(IOException.class, () -> blob.writeShortArray(new short[32768]));
		assertTrue(tooLong.getMessage().contains("bin://store"), tooLong.getMessage());
	}

	@Test
	public void dataCrossesTheChunkEdge() throws Exception {
		byte[] data = new byte[9000];
		// Values repeat every 251 bytes, so a block copied to the wrong offset would not match.
		for(int i = 0; i < data.length; i++) data[i] = (byte)(i % 251);
		CBookwormBlob blob = new CBookwormBlob();
		blob.append(data, 0, 4000);
		for(int i = 4000; i < 4100; i++) blob.append(data[i]);
		blob.getOutputStream().write(data, 4100, 4900);
		assertEquals(9000, blob.length());
		assertArrayEquals(data, blob.getBytes());

		InputStream in = blob.getInputStream();
		byte[] start = new byte[4090];
		assertEquals(4090, in.read(start));
		// read() returns the byte as 0 to 255, hence the mask.
		assertEquals(data[4090] & 0xFF, in.read());
		byte[] rest = new byte[5000];
		// 4091 bytes are consumed by now, so a 5000-byte request returns only the 4909 left.
		assertEquals(4909, in.read(rest, 0, 5000));
		assertArrayEquals(Arrays.copyOfRange(data, 4091, 9000), Arrays.copyOf(rest, 4909));
		assertEquals(-1, in.read(rest));

		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		blob.writeTo(copy);
		assertArrayEquals(data, copy.toByteArray());
	}

	@Test
	public void ownReadsContinueAcrossTheChunkEdge() throws Exception {
		CBookwormBlob blob = new CBookwormBlob();
		blob.append(new byte[4094]);
		// The integer starts at offset 4094, so readInteger has to read on from exactly where
		// readFully stopped.
		blob.append(0x01020304);
		blob.append(true);
		blob.append("tail");
		assertEquals(4094, blob.readFully(4094).length);
		assertEquals(0x01020304, blob.readInteger());
		assertTrue(blob.readBoolean());
		assertEquals("tail", blob.readAllAsString());
		assertEquals(-1, blob.read());
	}
}
