/*
 * Checks the commentator's output: line layout, breaks, raw lines, tabs, debug dumps and level
 * filtering. It also covers named listeners, the static front end and log levels, the about block,
 * and file output. Each test writes through a stream endpoint into a byte buffer and reads it back
 * as lines.
 */
package uk.co.lanvatro.common.commentator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import uk.co.lanvatro.common.util.CAppInfo;

public class CommentatorTest {

	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private CommentatorStreamEndpoint endpoint = new CommentatorStreamEndpoint(new PrintStream(bytes, true));
	private CommentatorInstance instance = new CommentatorInstance();

	/**
	 * Splitting with -1 keeps the empty piece after the final newline, which is then dropped. The
	 * reset means each call returns only output written since the last call.
	 */
	private String[] lines() {
		String[] out = bytes.toString().split("\n", -1);
		bytes.reset();
		return java.util.Arrays.copyOf(out, out.length - 1);
	}

	@Test
	public void linesHaveLevelMessageAndLocation() {
		instance.addListener(endpoint);
		instance.msg("hello");
		endpoint.setMaxMessageLength(10);
		endpoint.setSeparator(" : ");
		instance.wrn("abcdefghijKLMNO");
		String[] lines = lines();
		// A line is the bracketed level padded to a fixed width, a separator, the message padded
		// to a column, and the caller's file and line in brackets.
		assertTrue(lines[0].matches("\\[MSG\\]     \\| hello {93}\\| \\[\\(.+\\) *CommentatorTest\\.java:\\d+\\]"), lines[0]);
		// With a maximum of 10, the message is cut after ten characters, and the separator is now
		// " : ".
		assertTrue(lines[1].matches("\\[WRN\\]     : abcdefghij  : \\[.*CommentatorTest\\.java:\\d+\\]"), lines[1]);
		// The rest continues on its own line, with a blank level column, the text padded to 10 and
		// no location.
		assertEquals("          : KLMNO     ", lines[2]);
		assertEquals(3, lines.length);
	}

	@Test
	public void breaksRawLinesAndTabs() {
		instance.addListener(endpoint);
		instance.brk("Title");
		// The text is split at the line break, and each line is numbered from 0001.
		instance.raw("a\r\nb");
		instance.increaseTab();
		instance.msg("in");
		instance.decreaseTab();
		// A second decrease finds no tab left, so "out" starts at the left edge.
		instance.decreaseTab();
		instance.msg("out");
		instance.print("WARNING", "seven letters");
		instance.rawLine("c", 12345);
		String[] lines = lines();
		assertEquals("", lines[0]);
		// A break is a blank line, the title between runs of '=', and another blank line.
		assertTrue(lines[1].matches("={11} Title ={92} \\[.*CommentatorTest\\.java:\\d+\\]"), lines[1]);
		assertEquals("", lines[2]);
		assertEquals("[RAW]     | 0001 | a", lines[3]);
		assertEquals("[RAW]     | 0002 | b", lines[4]);
		assertTrue(lines[5].startsWith("[MSG]     |     in "), lines[5]);
		assertTrue(lines[6].startsWith("[MSG]     | out "), lines[6]);
		// The title sits in the same column as message text.
		assertEquals(lines[1].indexOf("Title"), lines[6].indexOf("out"));
		// A level name of seven letters fills the level column.
		assertTrue(lines[7].startsWith("[WARNING] | seven letters "), lines[7]);
		// A given number is printed as it is, without padding to four digits.
		assertEquals("[RAW]     | 12345 | c", lines[8]);
	}

	@Test
	public void debugDumpsShowNullsLongArraysAndObject() {
		instance.addListener(endpoint);
		java.util.HashMap<String, String> map = new java.util.HashMap<String, String>();
		map.put("key", null);
		instance.debug(map);
		instance.debugArray("String", new String[10001]);
		instance.debugClass(new Object());
		instance.msg("after");
		String[] lines = lines();
		// Null map values print as "null".
		assertTrue(lines[1].startsWith("[DBG]     | key: null "), lines[1]);
		// All 10001 entries are printed, each index indented under the header.
		assertTrue(lines[10004].startsWith("[DBG]     |     10000: null "), lines[10004]);
		// Object has no superclass, so Extends shows null.
		assertTrue(lines[10009].startsWith("[DBG]     |         Extends: null "), lines[10009]);
		assertTrue(lines[lines.length - 1].startsWith("[MSG]     | after "), lines[lines.length - 1]);
	}

	@Test
	public void disabledLevelIsDroppedUntilEnabled() {
		instance.addListener(endpoint);
		instance.disable("WRN");
		instance.wrn("hidden");
		instance.enable("WRN");
		instance.wrn("shown");
		String[] lines = lines();
		// The warning sent while disabled is dropped, not held for later.
		assertEquals(1, lines.length);
		assertTrue(lines[0].startsWith("[WRN]     | shown "));
	}

	@Test
	public void listenersAreNamedReplacedAndRemoved() {
		CommentatorStreamEndpoint replacement = new CommentatorStreamEndpoint(new PrintStream(new ByteArrayOutputStream()));
		instance.addListener("out", endpoint);
		instance.addListener("out", replacement);
		// The warning lands in the first endpoint's buffer, so it is issued while that endpoint
		// still listens.
		assertTrue(lines()[0].startsWith("[WRN]     | Console listener 'out' has been overrode "));
		assertSame(replacement, instance.getListener("out"));
		assertSame(replacement, instance.removeListener("out"));
		assertFalse(instance.hasListener("out"));
		// Removing a name that has no listener returns null.
		assertNull(instance.removeListener("out"));
		assertTrue(instance.hasNoListeners());
	}

	@Test
	public void staticOutputSuffixAndLogLevels() {
		Commentator.addListener("suffixTest", endpoint);
		try {
			// The text given is put before each message, as "SUFFIX> x" shows.
			Commentator.setOutputSuffix("SUFFIX> ");
			Commentator.msg("x");
			Commentator.setOutputSuffix("");
			// WARN_ONLY passes warnings only, so the message and error lines do not appear.
			CommentatorLogLevel.WARN_ONLY.msg("no message");
			CommentatorLogLevel.WARN_ONLY.err("no error");
			CommentatorLogLevel.WARN_ONLY.wrn("warning");
		} finally {
			Commentator.removeListener("suffixTest");
		}
		String[] lines = lines();
		assertTrue(lines[0].startsWith("[MSG]     | SUFFIX> x "), lines[0]);
		assertTrue(lines[1].startsWith("[WRN]     | warning "), lines[1]);
		assertEquals(2, lines.length);
		assertEquals(CommentatorLogLevel.MESSAGE_AND_ERROR, CommentatorLogLevel.forName("MESSAGE_AND_ERROR"));
		assertEquals(CommentatorLogLevel.NONE, CommentatorLogLevel.forName("all"));
	}

	@Test
	public void aboutFromAppInfo() {
		instance.addListener(endpoint);
		// Version parts are padded: 1 and 2 to two digits, and 3 to three.
		instance.abt(new CAppInfo("Maker", "Product", "code", "https://home", "https://help", 1, 2, 3));
		String[] expected = {"Maker", "Product 01.02", "Version:  01.02.003 [Build 1]", "Homepage: https://home", "Support:  https://help", "Copyright \u00a9 Maker, All rights reserved."};
		String[] lines = lines();
		for(int i = 0; i < expected.length; i++) {
			assertTrue(lines[i].startsWith("[ABT]     | " + expected[i] + " "), lines[i]);
		}
	}

	@Test
	public void fileEndpointWritesLogInsideFolderAndClosesOnDestroy(@TempDir File dir) throws Exception {
		File logs = new File(dir, "logs");
		// The endpoint creates the logs folder itself; the test only names it.
		CommentatorFileEndpoint file = new CommentatorFileEndpoint(logs.getPath(), "app");
		instance.addListener(file);
		instance.msg("into the file");
		// Destroying closes the file, so later messages stay out of it.
		file.destroy();
		instance.msg("after destroy");
		File[] written = logs.listFiles();
		assertEquals(1, written.length);
		// The name is the given prefix, a dash and a six-field timestamp.
		assertTrue(written[0].getName().matches("app-\\d{4}(-\\d\\d){5}\\.log"), written[0].getName());
		String text = Files.readString(written[0].toPath());
		assertTrue(text.startsWith("[MSG]     | into the file "), text);
		assertFalse(text.contains("after destroy"));
	}

	@Test
	public void dumpAndIncidentFileWriteErrorWithCauses(@TempDir File dir) throws Exception {
		Exception error = new IOException("outer", new IllegalStateException("inner", new Error("root")));
		// The dump holds the stack trace in Java's own form, with each cause marked "Caused by:".
		CommentatorFileEndpoint.dump(new File(dir, "dump").getPath(), "crash", error);
		CommentatorIncidentFile.log(new File(dir, "incident").getPath(), error);

		File[] dumps = new File(dir, "dump").listFiles();
		assertTrue(dumps[0].getName().matches("crash-.*\\.err"), dumps[0].getName());
		String dump = Files.readString(dumps[0].toPath());
		assertTrue(dump.startsWith("java.io.IOException: outer"));
		assertTrue(dump.contains("Caused by: java.lang.Error: root"), dump);

		File[] incidents = new File(dir, "incident").listFiles();
		// The incident file is named by a timestamp with a three-digit last field, and it marks
		// each cause with "Caused by...".
		assertTrue(incidents[0].getName().matches("\\d{4}(-\\d\\d){5}-\\d{3}\\.log"), incidents[0].getName());
		String[] incident = Files.readString(incidents[0].toPath()).split("\n");
		assertEquals("java.io.IOException: outer", incident[0]);
		assertArrayEquals(new String[] {"Caused by... java.lang.IllegalStateException: inner", "Caused by... java.lang.Error: root"},
			java.util.Arrays.stream(incident).filter(line -> line.startsWith("Caused by")).toArray());
	}
}
