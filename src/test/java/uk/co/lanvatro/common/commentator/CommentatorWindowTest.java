/*
 * Checks the Commentator's window outputs: messages reach a CTerminal through
 * CCommentatorTerminalEndpoint only until that endpoint is destroyed, and showErrorAlert either
 * returns at once or blocks its caller until the alert is closed. Listeners sit in Commentator's
 * static registry, so a test adds one by name and removes it in finally. main is the program run
 * in a headless JVM for the no-display case.
 */
package uk.co.lanvatro.common.commentator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.lanvatro.TestHelper.endsInTime;
import static uk.co.lanvatro.TestHelper.find;
import static uk.co.lanvatro.TestHelper.showingFrame;
import static uk.co.lanvatro.TestHelper.waitFor;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.time.Duration;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import uk.co.lanvatro.common.terminal.CTerminal;

public class CommentatorWindowTest {

	@Test
	public void terminalEndpointWritesUntilDestroyed() {
		CTerminal terminal = new CTerminal();
		CCommentatorTerminalEndpoint endpoint = new CCommentatorTerminalEndpoint(terminal);
		Commentator.addListener("terminalTest", endpoint);
		try {
			Commentator.msg("to the window");
			// Destroying the endpoint leaves it registered, so the next message still reaches it
			// and must not be written.
			endpoint.destroy();
			Commentator.msg("after destroy");
			String text = find(((JFrame)showingFrame("Terminal - Sample Works")).getContentPane(), JTextArea.class).getText();
			// A line is "[MSG]" padded to a fixed width, a bar, the message and a space; the rest
			// of the line is not checked.
			assertTrue(text.startsWith("[MSG]     | to the window "), text);
			assertFalse(text.contains("after destroy"));
		} finally {
			Commentator.removeListener("terminalTest");
			terminal.close();
		}
	}

	@Test
	public void incidentAlertReturnsAtOnceWithoutWaitForClose() {
		// With the last flag false the call must return within the preemptive ten-second limit,
		// leaving the alert open.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> Commentator.showErrorAlert(new IOException("disk full"), false, false));
		Frame alert = showingFrame("An error has occured");
		assertNotNull(alert);
		JLabel message = find(((JFrame)alert).getContentPane(), JLabel.class);
		// Disposing before the assertion means a failed check does not leave the window open.
		alert.dispose();
		assertTrue(message.getText().equals("java.io.IOException: disk full"), message.getText());
	}

	@Test
	public void incidentAlertOnEventThreadWaitsUntilClosed() throws Exception {
		// invokeAndWait puts the alert on the event thread while this helper thread blocks, so the
		// test thread stays free to find and close it.
		Thread caller = new Thread(() -> {
			try {
				EventQueue.invokeAndWait(() -> Commentator.showErrorAlert(new IOException("on the event thread"), false, true));
			} catch(Exception e) {}
		});
		caller.start();
		waitFor(() -> showingFrame("An error has occured") != null);
		Frame alert = showingFrame("An error has occured");
		// The caller is still alive, so showErrorAlert has not returned while its window shows.
		assertTrue(caller.isAlive());
		// Posting WINDOW_CLOSING acts as a user closing the window, after which the caller thread
		// must end.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(alert, WindowEvent.WINDOW_CLOSING));
		waitFor(() -> !caller.isAlive());
	}

	@Test
	public void incidentAlertReturnsWhenNoWindowCanBeMade() throws Exception {
		assertTrue(endsInTime(CommentatorWindowTest.class, "-Djava.awt.headless=true"));
	}

	/**
	 * Shows an alert that waits for its close, for the test that runs it without a display.
	 */
	public static void main(String[] args) {
		// The last flag true asks to wait for close, so this process ends only if the call returns
		// when no window can be shown.
		Commentator.showErrorAlert(new IOException("no display"), false, true);
	}
}
