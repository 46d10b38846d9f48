package uk.co.lanvatro.common.commentator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.lanvatro.TestHelper.find;
import static uk.co.lanvatro.TestHelper.showingFrame;

import java.awt.Frame;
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
			endpoint.destroy();
			Commentator.msg("after destroy");
			String text = find(((JFrame)showingFrame("Terminal - Sample Works")).getContentPane(), JTextArea.class).getText();
			assertTrue(text.startsWith("[MSG]   | to the window "), text);
			assertFalse(text.contains("after destroy"));
		} finally {
			Commentator.removeListener("terminalTest");
			terminal.close();
		}
	}

	@Test
	public void incidentAlertReturnsAtOnceWithoutWaitForClose() {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> Commentator.showErrorAlert(new IOException("disk full"), false, false));
		Frame alert = showingFrame("An error has occured");
		assertNotNull(alert);
		JLabel message = find(((JFrame)alert).getContentPane(), JLabel.class);
		alert.dispose();
		assertTrue(message.getText().equals("java.io.IOException: disk full"), message.getText());
	}
}
