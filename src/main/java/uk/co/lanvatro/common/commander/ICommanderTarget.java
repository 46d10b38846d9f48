package uk.co.lanvatro.common.commander;

/**
 * The interface for all classes than wish to be executed by a CCommander class
 * 
 * @see CCommander
 * @see CCommanderCommand
 * @see CCommanderTargetClass
 */
public interface ICommanderTarget {
	
	/**
	 * Attempts to execute the commander command on itself
	 * True is returned if the command was successfully executed
	 * 
	 * @param command - Command to attempt to execute
	 * @return Returns true if the command was executed, false otherwise
	 */
	public boolean executeCommand(CCommanderCommand command);
	
	/**
	 * Returns a list of commands the target can execute
	 * @return A list of CCommanderCommand for target
	 */
	public CCommanderCommand[] listCommands();
}
