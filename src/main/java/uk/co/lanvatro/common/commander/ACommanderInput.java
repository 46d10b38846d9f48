package uk.co.lanvatro.common.commander;

import uk.co.lanvatro.common.util.Queue;

/**
 * Abstract class that implements most of ICommanderInput
 */
public abstract class ACommanderInput implements ICommanderInput {
	
	/**
	 * Internal queue for storing waiting CCommanderCommand
	 */
	private Queue<CCommanderCommand> commandQueue = new Queue<CCommanderCommand>();
	
	/**
	 * Add a CCommanderCommand to the queue
	 * 
	 * @param command
	 */
	protected void addCommand(CCommanderCommand command) {
		// Called from the input's own reader thread while the commander thread polls and takes
		// from the same queue.
		this.commandQueue.add(command);
	}
	
	/**
	 * Returns true if there are more commands in the queue
	 * 
	 * @return
	 */
	public boolean hasCommand() {
		return this.commandQueue.hasNext();
	}
	
	/**
	 * Return the next command in the queue
	 * 
	 * @return
	 */
	public CCommanderCommand nextCommand() {
		// Callers check hasCommand first; CCommander.nextCommand only calls this after hasCommand
		// returned true.
		return this.commandQueue.get();
	}
}
