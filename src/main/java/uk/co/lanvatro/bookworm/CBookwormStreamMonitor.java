/*
 * Shows a Swing window with a monospaced, scrollable text area and appends each value passed to
 * put as one character. createAndShow must run before put or dispose, because both use the fields
 * it sets and would otherwise throw NullPointerException.
 */
package uk.co.lanvatro.bookworm;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CBookwormStreamMonitor {

	private JFrame frame = null;
	private JTextArea textArea = null;
	private JScrollPane scroller = null;
	
	public void createAndShow() {
		frame = new JFrame();
		frame.setLocation(2120, 200);
		frame.setSize(800, 600);
		textArea = new JTextArea();
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		scroller = new JScrollPane(textArea);
		frame.add(scroller);
		frame.setVisible(true);
	}
	
	public void put(int b) {
		// The int is cast to char, so put(65) appends "A".
		textArea.append("" + (char)b);
	}
	
	public void dispose() {
		frame.setVisible(false);
		frame.dispose();
	}
	
}
