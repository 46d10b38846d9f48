package uk.co.lanvatro.common.terminal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultCaret;

import uk.co.lanvatro.common.event.CEvent;
import uk.co.lanvatro.common.threading.ThreadingUtil;
import uk.co.lanvatro.common.util.Array;

/**
 * <p>a Terminal that defines user interactions</p>
 */

public class CTerminal {

	/**
	 * Self-reference for the anonymous close listener, where this would mean the adapter, not the
	 * terminal.
	 */
	private CTerminal instance = null;
	/**
	 * Set by the GUI thread once create() has returned. The constructor waits on it.
	 */
	private volatile boolean hasBeenCreated = false;

	//GUI Items
	private JFrame frame = null;
	private JTextArea output = null;
	private JScrollPane outputScroller = null;
	private JTextField input = null;

	//Terminal history
	private int commandHistoryLocation = 0;
	private Array<String> commandHistory = new Array<String>();

	//Dispose/Close All items
	private boolean isClosed = false;

	//Terminal enabled?
	protected boolean isEnabled = true;

	//Current command
	private volatile String command = null;

	private CEvent<CTerminal> evCloseRequested = new CEvent<CTerminal>();

	/**
	 * Constructor
	 */
	public CTerminal() {

		// Pair reference
		instance = this;

		// Build the GUI on its own thread
		new Thread(() -> {
			// Every component is built here, so frame, output and input are non-null once the
			// constructor returns.
			create();
			// Set only after create() so the waiting constructor cannot return with half-built
			// components.
			hasBeenCreated = true;
		}, "TerminalThread").start();

		// Block until the GUI has been created
		while (!hasBeenCreated)
			ThreadingUtil.join(25);
	}

	/**
	 * The frame is shown before resetInput so the focus request targets a showing field.
	 */
	private void create() {

		// Make a frame
		initFrame("Terminal - Sample Works", 1366, 768);

		// Make a text area
		initOutput();

		// Create a text field
		initInput();

		//Show frame
		frame.setVisible(true);

		//Tidy Input
		resetInput();
	}

	private void initFrame(String title, int defaultWidth, int defaultHeight) {

		//Create Terminal Frame
		frame = new JFrame(title);
		//Size it using default sizes
		frame.setSize(defaultWidth, defaultHeight);
		//Disable layout manager, components are placed on resize
		frame.setLayout(null);
		//Ignore the native close, closing is requested through the close event
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		//Set frame in centre of screen
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centering offset: a 1920-wide screen with a 1366-wide frame gives x = 277. It goes
		// negative when the frame is larger than the screen.
		frame.setLocation((screen.width - frame.getWidth()) / 2, (screen.height - frame.getHeight()) / 2);

		//Add control listeners
		initFrameCloseListener();
		// With the layout manager disabled, the resize listener is the only thing that places the
		// components.
		initFrameResizeListener();
	}

	private void initFrameCloseListener() {
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window only fires the event. The frame stays up until close() is
				// called.
				evCloseRequested.fire(instance);
			}
		});
	}

	private void initFrameResizeListener() {
		frame.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				onResize();
			}
		});
	}

	private void initOutput() {

		//Create the ui
		output = new JTextArea();
		// The output is read-only but still gets the key listener, so Enter, Up and Down also work
		// while it has focus.
		output.setEditable(false);

		//Give it some style
		initStyle(output);

		//Scroll bar
		outputScroller = new JScrollPane(output);

		//Scroll down to fill up space; a policy outside the defined ones updates the caret on every change
		DefaultCaret caret = (DefaultCaret)output.getCaret();
		caret.setUpdatePolicy(8);

		//Add to frame
		frame.add(outputScroller);

		//Add input change listener
		initKeyListener(output);
	}

	private void initInput() {

		//Create it
		input = new JTextField();

		//Style it
		initStyle(input);
		// The caret is white to show against the black background from initStyle.
		input.setCaretColor(Color.WHITE);

		//Add to frame
		frame.add(input);

		//Add listeners
		initKeyListener(input);
		initDocumentListener();
	}

	private void initDocumentListener() {

		//Add a document listener
		input.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				//Do nothing, the key event [see KeyListener] handles this
			}

			// Restores the ">" prompt if the user deletes everything. Skipped while a command is
			// pending, because resetInput after Enter also fires a removal.
			@Override
			public void removeUpdate(DocumentEvent e) {
				//If a command has been given, don't bother
				if (command == null) {
					//Create a thread and wait till the text has been removed
					new Thread(() -> {

						//Wait briefly
						try {
							// Waits 25 ms so the removal has finished before the text is read.
							Thread.currentThread().join(25);
						} catch (Exception err) {
						}

						//If the input is blank, put the prompt back
						if (input.getText().contentEquals(""))
							resetInput();
					}).start();
				}
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	private void resetInput() {
		//Reset input text
		setInput(">");
	}

	/**
	 * The caret goes to the end so typing follows the prompt.
	 */
	private void setInput(String text) {
		//Reset input text
		input.setText(text);
		//Move cursor to end of text
		input.setCaretPosition(text.length());
		//Give type focus
		input.requestFocus();
	}

	private void initStyle(JComponent component) {

		//Styling
		component.setBorder(BorderFactory.createEmptyBorder());
		component.setBackground(Color.BLACK);
		component.setForeground(Color.WHITE);
		component.setFont(new Font("Monospaced", Font.PLAIN, 14));
	}

	private void onResize() {

		//The Frame is resizing, move the components to suit
		Dimension size = frame.getContentPane().getSize();

		//Resize output box to suit
		outputScroller.setLocation(0, 0);
		// The input row takes the bottom 20 pixels. E.g. a 1350x730 content pane gives a 1350x710
		// output, with input at y 710, 1346 wide and inset 2 pixels per side.
		outputScroller.setSize((int)size.getWidth(), (int)size.getHeight() - 20);

		//Resize input box to suit
		input.setLocation(2, outputScroller.getHeight());
		input.setSize((int)size.getWidth() - 4, 20);

		//Refresh bounds
		frame.validate();
		frame.repaint();
	}

	private void initKeyListener(JComponent component) {
		//Key Listener
		component.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				onKeyPressed(e);
			}
		});
	}

	private void onKeyPressed(KeyEvent e) {

		// If input isn't disabled:
		// - Handle command stuff
		if (input.isEnabled()) {

			// Get source event using e.getKeyCode()
			switch (e.getKeyCode()) {

				// [ENTER] pressed
				case KeyEvent.VK_ENTER:
					onEnterPressed();
					break;

				// [UP] pressed
				case KeyEvent.VK_UP:
					onUpPressed();
					break;

				// [DOWN] pressed
				case KeyEvent.VK_DOWN:
					onDownPressed();
					break;
			}
		}
	}

	/**
	 * Up shows the entry at the current index and then advances. One step past the newest entry,
	 * or with empty history, it shows a bare prompt.
	 */
	private void onUpPressed() {
		if (commandHistoryLocation == commandHistory.size(false))
			resetInput();

		else if (commandHistoryLocation < commandHistory.size(false)) {
			setInput(">" + commandHistory.get(commandHistoryLocation));
			commandHistoryLocation++;
		}
	}

	private void onDownPressed() {
		// Down steps back first and then shows that entry. It does nothing at index 0.
		if (commandHistoryLocation > 0) {
			commandHistoryLocation--;
			setInput(">" + commandHistory.get(commandHistoryLocation));
		}
	}

	/**
	 * The command is set before resetInput, so the document listener sees it pending and does not
	 * restore the prompt again. Input stays disabled until getCommand().
	 */
	private void onEnterPressed() {
		//Asynchronous
		new Thread(() -> {
			//Stop user from messing with stuff
			setEnabled(false);

			//Strip text from > prefix
			command = input.getText().substring(1);
			addToHistory(command);

			//Clear what the human as input
			resetInput();
		}).start();
	}

	protected JFrame getFrame() {
		return frame;
	}

	protected void setEnabled(boolean b) {
		//Enabling and disabling things
		output.setEnabled(b);
		input.setEnabled(b);
		isEnabled = b;
	}

	protected void addToHistory(String command) {
		//Add command to history
		commandHistory.add(command);
		// Points at the newest entry, so the next Up shows it.
		commandHistoryLocation = commandHistory.size(false) - 1;
	}

	/**
	 * <p>append.</p>
	 * 
	 * @param output a {@link java.lang.String} object.
	 */
	public void append(String output) {
		//Append text to console (if they exist)
		if (this.output != null) {
			// Text appended while output is null is dropped.
			this.output.append(output + "\n");

			//Gaining access to scoller
			JScrollBar vertical = outputScroller.getVerticalScrollBar();
			// Scrolls to the bottom after every append so the newest line is visible.
			vertical.setValue(vertical.getMaximum());
		}
	}

	/**
	 * <p>setTitle.</p>
	 * 
	 * @param title a {@link java.lang.String} object.
	 */
	public void setTitle(String title) {
		//Change title
		frame.setTitle(title);
	}

	/**
	 * <p>setIcon.</p>
	 * 
	 * @param icon a {@link java.awt.image.BufferedImage} object.
	 */
	public void setIcon(BufferedImage icon) {
		//Change icon
		frame.setIconImage(icon);
	}

	/**
	 * <p>hasCommand.</p>
	 * 
	 * @return a boolean.
	 */
	public boolean hasCommand() {
		return command != null;
	}

	/**
	 * <p>getCommand.</p>
	 * 
	 * @return a {@link java.lang.String} object.
	 */
	public String getCommand() {
		// Always re-enables input, even when no command is pending. In that case it returns null,
		// so check hasCommand() first.
		setEnabled(true);
		String out = command;
		command = null;
		return out;
	}

	/**
	 * <p>close.</p>
	 */
	public void close() {
		// Repeat calls do nothing. After the first call isAlive() returns false.
		if (!isClosed) {
			isClosed = true;

			//Dispose ALL components
			frame.setVisible(false);
			frame.dispose();
		}
	}

	/**
	 * <p>isAlive.</p>
	 * 
	 * @return a boolean.
	 */
	public boolean isAlive() {
		// Reflects visibility only. The window close button does not hide the frame, so this stays
		// true until close().
		return frame.isVisible();
	}

	/**
	 * <p>Getter for the field <code>evCloseRequested</code>.</p>
	 * 
	 * @return a {@link uk.co.lanvatro.common.event.CEvent} object.
	 */
	public CEvent<CTerminal> getCloseRequestedEvent() {
		return evCloseRequested;
	}

	/**
	 * <p>clear.</p>
	 */
	public void clear() {
		if (output != null)
			output.setText("");
	}

	/**
	 * <p>ask.</p>
	 * 
	 * @param question a {@link java.lang.String} object.
	 * @return a {@link java.lang.String} object.
	 */
	public String ask(String question) {
		// Blocks until the dialog is dismissed, and returns null if it is cancelled.
		return JOptionPane.showInputDialog(frame, question, "Information required", JOptionPane.QUESTION_MESSAGE);
	}

	private void alert(String title, String message, int type) {
		JOptionPane.showMessageDialog(frame, message, title, type);
	}

	/**
	 * <p>alertMessage.</p>
	 * 
	 * @param title a {@link java.lang.String} object.
	 * @param message a {@link java.lang.String} object.
	 */
	public void alertMessage(String title, String message) {
		alert(title, message, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * <p>alertWarning.</p>
	 * 
	 * @param title a {@link java.lang.String} object.
	 * @param warning a {@link java.lang.String} object.
	 */
	public void alertWarning(String title, String warning) {
		alert(title, warning, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * <p>alertError.</p>
	 * 
	 * @param title a {@link java.lang.String} object.
	 * @param error a {@link java.lang.Throwable} object.
	 */
	public void alertError(String title, Throwable error) {
		// Builds the message as "SimpleName: message", e.g. "IOException: disk full". A null
		// message shows as "null".
		alert(title, error.getClass().getSimpleName() + ": " + error.getMessage(), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * <p>alertError.</p>
	 * 
	 * @param error a {@link java.lang.Throwable} object.
	 */
	public void alertError(Throwable error) {
		alertError("An error occurred", error);
	}

	public static void main(String[] args) {
		new CTerminal();
	}
}
