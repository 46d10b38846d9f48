/*
 * Checks the reader base class through a reader of words. It also covers stepping back in the
 * revocable reader and the input stream reader, and how a source names file, line and column.
 */
package uk.co.lanvatro.bookworm.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

import uk.co.lanvatro.common.commentator.Commentator;
import uk.co.lanvatro.common.commentator.CommentatorStreamEndpoint;

public class ReaderTest {

	private static class WordReader extends Reader<String> {
		private Iterator<String> words;

		WordReader(String... words) {
			super("words");
			this.words = Arrays.asList(words).iterator();
		}

		protected Boolean implHasNext() {
			if(!words.hasNext()) return false;
			setNext(words.next());
			increaseColumnNumber();
			return true;
		}

		public void close() {}
	}

	@Test
	public void revocableReaderStepsBackWithinItsBuffer() throws Exception {
		// After a, b and c, two steps back give b then a, and a third fails because the buffer of
		// 3 holds nothing earlier. Reading on gives b, c and d, so the result is "abcbabcd".
		RevocableReader<String> reader = new RevocableReader<String>(new WordReader("a", "b", "c", "d"), 3);
		String read = "";
		for(int i = 0; i < 3; i++) {
			assertTrue(reader.next());
			read += reader.get();
		}
		assertTrue(reader.previous());
		read += reader.get();
		assertTrue(reader.previous());
		read += reader.get();
		assertFalse(reader.previous());
		while(reader.next()) read += reader.get();
		assertEquals("abcbabcd", read);
	}

	@Test
	public void skipNextIfAndReverse() throws Exception {
		WordReader reader = new WordReader("let", "x");
		reader.skipNextIf("let");
		// Steps back over "let", so the same word is skipped a second time.
		reader.reverse();
		reader.skipNextIf("let");
		// "x" is the second word, hence column 2.
		assertEquals("Expected '=' but found 'x' (words:1:2)", assertThrows(IOException.class, () -> reader.skipNextIf("=")).getMessage());
		// The failed check consumed "x", so the next one meets the end.
		assertEquals("Unexpected end of stream (words:1:2)", assertThrows(IOException.class, () -> reader.skipNextIf("=")).getMessage());
	}

	@Test
	public void nextIsLoggedWhenAsked() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Commentator.addListener("readerTest", new CommentatorStreamEndpoint(new PrintStream(bytes, true)));
		try {
			WordReader reader = new WordReader("a", "b");
			reader.hasNext();
			reader.next();
			// Only the next() after this is logged, one line for "b".
			reader.setLogNextInvocations(true);
			reader.hasNext();
			reader.next();
		} finally {
			Commentator.removeListener("readerTest");
		}
		assertTrue(bytes.toString().startsWith("[DBG]     | next() = b (words:1:2) "), bytes.toString());
		assertEquals(1, bytes.toString().split("\n").length);
	}

	@Test
	public void inputStreamReaderRereadsWhatItReversed() throws Exception {
		// The second argument sizes the buffer that reverse steps back into.
		CBookwormInputStreamReader in = new CBookwormInputStreamReader(new ByteArrayInputStream("abc".getBytes()), 4);
		assertEquals('a', in.read());
		assertEquals('b', in.read());
		in.reverse();
		assertEquals('b', in.read());
		assertEquals('c', in.read());
		assertEquals(-1, in.read());
		boolean[] closed = {false};
		new CBookwormInputStreamReader(new ByteArrayInputStream(new byte[0]) {
			public void close() { closed[0] = true; }
		}).close();
		assertTrue(closed[0]);
		// Without a buffer size, reverse is unsupported.
		assertThrows(UnsupportedOperationException.class, () -> new CBookwormInputStreamReader(new ByteArrayInputStream(new byte[0])).reverse());
	}

	@Test
	public void elementSourceNamesFileLineAndColumn() {
		ElementSource source = new ElementSource("config/app.txt", 3, 7);
		// Only the file name of the path is kept.
		assertEquals("(app.txt:3:7)", source.getCursorReference());
		assertEquals("bad value (app.txt:3:7)", source.createException("bad value").getMessage());
	}
}
