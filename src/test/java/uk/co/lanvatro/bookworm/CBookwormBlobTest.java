package uk.co.lanvatro.bookworm;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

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
}
