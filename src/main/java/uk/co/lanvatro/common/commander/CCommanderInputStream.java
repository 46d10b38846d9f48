package uk.co.lanvatro.common.commander;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import uk.co.lanvatro.common.commentator.Commentator;

/**
 * Sample implementation of ICommanderInput
 * This implementation reads lines from an input stream and creates commander commands based on them
 * 
 * @see ACommanderInput
 * @see ICommanderInput
 * @see CCommander
 * @see CCommanderCommand
 * @see CCommanderInputSystemIn
 * @see CCommanderInputTerminal
 */
public class CCommanderInputStream extends ACommanderInput {
	
	// The stream readers
	private InputStream in = null;
	private InputStreamReader isReader = null;
	private BufferedReader reader = null;
	
	/**
	 * Create a new instance of CCommanderInputStream using the given InputStream
	 * 
	 * @param in
	 */
	public CCommanderInputStream(InputStream in) {
		this.in = in;
		this.isReader = new InputStreamReader(in);
		this.reader = new BufferedReader(isReader);
	}

	/**
	 * ICommanderInput implementation.
	 * Read from the input stream, create the command and add the command to the command queue
	 */
	public void run(CCommander parent) {
		try {
			while(parent.canContinue()) {
				// readLine returns null at end of stream, which throws here and ends the loop
				// through the catch. An empty line is no command and is skipped.
				String line = reader.readLine();
				if(line != null && line.isEmpty()) continue;
				CCommanderCommand command = new CCommanderCommand(line);
				this.addCommand(command);
			}
		} catch(Exception err) {
			// Any failure stops this input for good; the thread is not restarted.
			Commentator.err(err); 
		}
	}

}
