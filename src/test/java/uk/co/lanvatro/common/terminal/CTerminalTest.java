/*
 * Drives a real CTerminal window through its Swing input field: key events are dispatched on the
 * event thread, entered lines come back from getCommand without the prompt, Up and Down walk the
 * history, and a CCommander reading the terminal passes a typed command to its target. JUnit makes
 * a new instance per test, so each test gets its own terminal, which is closed after it.
 */
package uk.co.lanvatro.common.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.lanvatro.TestHelper.find;
import static uk.co.lanvatro.TestHelper.waitFor;

import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import uk.co.lanvatro.common.commander.CCommander;
import uk.co.lanvatro.common.commander.CCommanderInputTerminal;
import uk.co.lanvatro.common.commander.CCommanderTest;
import uk.co.lanvatro.common.commander.CCommanderTargetClass;
import uk.co.lanvatro.common.threading.ThreadingUtil;
import uk.co.lanvatro.common.threading.pooling.ThreadPool;

public class CTerminalTest {

	private CTerminal terminal = new CTerminal();
	/**
	 * The input field is found inside the frame; the prompt ">" lives in its text.
	 */
	private JTextField input = find(terminal.getFrame().getContentPane(), JTextField.class);

	@AfterEach
	public void close() {
		terminal.close();
	}

	/**
	 * Presses a key and waits as a typist would, past the 25 ms check the terminal makes after
	 * its input is replaced.
	 */
	private void press(int key) throws Exception {
		// A KEY_PRESSED with no character is what the terminal reacts to for Enter, Up and Down.
		SwingUtilities.invokeAndWait(() -> input.dispatchEvent(new KeyEvent(input, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED)));
		ThreadingUtil.join(60);
	}

	/**
	 * Types after the prompt, as keys would, and presses Enter.
	 */
	private void enter(String line) throws Exception {
		// replaceSelection inserts at the caret after the prompt, as typing would, instead of
		// replacing the prompt.
		SwingUtilities.invokeAndWait(() -> input.replaceSelection(line));
		press(KeyEvent.VK_ENTER);
	}

	private void type(String line) throws Exception {
		enter(line);
		// Done once a command is waiting and the field has been reset to the bare prompt.
		waitFor(() -> terminal.hasCommand() && input.getText().equals(">"));
	}

	@Test
	public void showsAppendedOutput() {
		terminal.append("hello window");
		// append ends each piece with a newline.
		assertEquals("hello window\n", find(terminal.getFrame().getContentPane(), JTextArea.class).getText());
	}

	@Test
	public void enteredLineComesBackWithoutPrompt() throws Exception {
		type("abc def");
		// Input stays disabled while a command waits unread; getCommand hands it back and enables
		// input again.
		assertTrue(!input.isEnabled());
		assertEquals("abc def", terminal.getCommand());
		assertTrue(input.isEnabled());
	}

	@Test
	public void upAndDownStepThroughHistory() throws Exception {
		press(KeyEvent.VK_UP);
		assertEquals(">", input.getText());
		type("abc");
		// Each command must be taken before the next is typed, or input stays disabled.
		terminal.getCommand();
		type("def");
		terminal.getCommand();
		// Up goes to the newest entry and then to the bare prompt; Down then goes from newest to
		// oldest and stays on the oldest.
		press(KeyEvent.VK_UP);
		assertEquals(">def", input.getText());
		press(KeyEvent.VK_UP);
		assertEquals(">", input.getText());
		press(KeyEvent.VK_DOWN);
		assertEquals(">def", input.getText());
		press(KeyEvent.VK_DOWN);
		assertEquals(">abc", input.getText());
		press(KeyEvent.VK_DOWN);
		assertEquals(">abc", input.getText());
	}

	@Test
	public void typedCommandReachesTarget() throws Exception {
		CCommanderTest.Target target = new CCommanderTest.Target();
		CCommander commander = new CCommander();
		commander.addTarget("target", new CCommanderTargetClass(target));
		commander.start(new ThreadPool<Object>("TerminalTest"));
		commander.addInput("terminal", new CCommanderInputTerminal(terminal));
		// Waiting until an empty line is taken shows the commander is reading the terminal before
		// the real command is sent.
		enter("");
		waitFor(() -> input.isEnabled() && !terminal.hasCommand());
		// The quoted argument keeps its space, and the target records the arguments joined by
		// bars, with n read as false.
		enter("greet \"from window\" 2 n");
		waitFor(() -> target.calls.size() == 1);
		commander.stop(true);
		assertEquals("from window|2|false", target.calls.get(0));
	}
}
