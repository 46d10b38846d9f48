package uk.co.lanvatro.common.commander;

/**
 * Sample implementation of ICommanderInput
 * Uses System.in to read lines and creates commander commands based on them
 * 
 * @see ACommanderInput
 * @see ICommanderInput
 * @see CCommander
 * @see CCommanderCommand
 * @see CCommanderInputStream
 * @see CCommanderInputTerminal
 */
public class CCommanderInputSystemIn extends CCommanderInputStream {
	
	/**
	 * Create a new instance of CCommanderInputSystemIn which connects to System.in
	 *
	 */
	public CCommanderInputSystemIn() {
		// Every instance wraps the same System.in, so two instances compete for lines.
		super(System.in);	
	}
}
