/*
 * Checks that bytes put into a shown monitor appear as text in its window.
 */
package uk.co.lanvatro.bookworm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static uk.co.lanvatro.TestHelper.find;
import static uk.co.lanvatro.TestHelper.showingFrame;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

public class CBookwormStreamMonitorTest {

	@Test
	public void showsBytesPutIntoIt() {
		CBookwormStreamMonitor monitor = new CBookwormStreamMonitor();
		monitor.createAndShow();
		for(byte b : "ok!".getBytes()) monitor.put(b);
		// The monitor's frame is found by its empty title before dispose hides it.
		JTextArea text = find(showingFrame(""), JTextArea.class);
		monitor.dispose();
		assertEquals("ok!", text.getText());
	}
}
