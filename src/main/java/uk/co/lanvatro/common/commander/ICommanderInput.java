package uk.co.lanvatro.common.commander;

/**
 * Interface for all input mediums to push commands to the commander
 * 
 * @see ACommanderInput
 * @see CCommander
 * @see CCommanderCommand
 * @see CCommanderInputStream
 * @see CCommanderInputSystemIn
 * @see CCommanderInputTerminal
 */
public interface ICommanderInput {
	
	/**
	 * Called on a new thread, retrieves commands from its medium and pushes them to the commander
	 * 
	 * @param parent The parent system commander
	 */
	public void run(CCommander parent);
	
	/**
	 * Returns true when there is a command available to commander
	 * 
	 * @return
	 */
	public boolean hasCommand();
	
	/**
	 * Returns the next command for the commander
	 * 
	 * @return
	 */
	public CCommanderCommand nextCommand();
}
