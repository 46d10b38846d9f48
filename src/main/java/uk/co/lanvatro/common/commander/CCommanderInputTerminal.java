package uk.co.lanvatro.common.commander;

import uk.co.lanvatro.common.terminal.CTerminal;
import uk.co.lanvatro.common.threading.ThreadingUtil;

/**
 * Sample implementation of ICommanderInput
 * This implementation reads commands from a CTerminal and creates commander commands based on them
 * 
 * @see ACommanderInput
 * @see ICommanderInput
 * @see CCommander
 * @see CCommanderCommand
 * @see CCommanderInputStream
 * @see CCommanderInputSystemIn
 */
public class CCommanderInputTerminal extends ACommanderInput {

	/**
	 * Internal terminal
	 */
	private CTerminal terminal = null;
	
	/**
	 * Creates a new instance of CCommanderInputTerminal
	 * 
	 * @param terminal
	 */
	public CCommanderInputTerminal(CTerminal terminal) {
		this.terminal = terminal;
	}

	/**
	 * ICommanderInput implementation.
	 * Read from the terminal, create the command and add the command to the command queue
	 */
	@Override
	public void run(CCommander parent) {
		// Ends when the terminal dies, regardless of the commander's canContinue.
		while(this.terminal.isAlive()) {
			if(this.terminal.hasCommand()) {
				// Add a new command retrieved from the terminal; an empty line is no command
				String command = this.terminal.getCommand();
				if(!command.isEmpty()) this.addCommand(new CCommanderCommand(command));
			} else {
				// Sleeps 25 ms between polls when the terminal has nothing waiting.
				ThreadingUtil.join(25);
			}
		}
	}

}
