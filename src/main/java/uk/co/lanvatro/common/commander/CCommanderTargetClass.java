package uk.co.lanvatro.common.commander;

import java.lang.reflect.Method;

import uk.co.lanvatro.bookworm.CBookwormPrimitiveCaster;
import uk.co.lanvatro.common.commentator.Commentator;
import uk.co.lanvatro.common.util.Map;

/**
 * Wrapper class for looking at a classes method and executing then based on the command list
 * 
 * @see ICommanderTarget
 * 
 */
@SuppressWarnings("unchecked")
public class CCommanderTargetClass implements ICommanderTarget {
	
	/**
	 * Internal target class
	 */
	private Object target = null;
	
	/**
	 * Mapping for strings to methods and types
	 */
	private Map<String, Method> commandMethods = null;
	private Map<String, Class[]> commandParameters = null;
	
	/**
	 * Internal command list for use in #listCommands
	 */
	private CCommanderCommand[] commandList = null;
	
	/**
	 * Creates an instance of CCommanderTargetClass with the given target.
	 * 
	 * @param target The Object to scan for methods.
	 */
	public CCommanderTargetClass(Object target) {
		this.target = target;
		createMappings();
		createList();
	}
	
	/**
	 * Runs through every method in the internal target class.
	 * If the method starts with "cmd" then it is mapped to a command string.
	 */
	private void createMappings() {
		// Create new mappings
		this.commandMethods = new Map<String, Method>();
		this.commandParameters = new Map<String, Class[]>();
		
		// Run through every declared method in the internal target
		for(Method method : this.target.getClass().getDeclaredMethods()) {
			
			// Filter to command methods, avoid anything unrelated to the commander
			if(method.getName().startsWith("cmd")) {
				
				// Create a mapping for the command target
				String action = method.getName().substring(3);
				
				// Lowercase the first letter of the method
				action = action.substring(0, 1).toLowerCase() + action.substring(1);
				
				// Overloads share an action, so the last one seen replaces the others in both
				// maps.
				this.commandMethods.put(action, method);
				this.commandParameters.put(action, method.getParameterTypes());
			}
		}
	}
	
	/**
	 * Creates a list of CCommanderCommand from the mappings of available targets
	 */
	private void createList() {
		// Map the commands to a CCommanderCommand list for use in #listCommands
		this.commandList = new CCommanderCommand[this.commandMethods.size()];
		int index = 0;
		
		// The array is sized from the map, so duplicate actions leave no empty slots.
		for(Method method : this.commandMethods.values()) {
			this.commandList[index] = new CCommanderCommand(method);
			index++;
		}
	}
	
	/**
	 * Executes a command from the command mappings.
	 * Generates the argument type and list and sends to the required method.
	 * 
	 * @param command
	 * @return True if the command has a mapping, False if otherwise
	 */
	@Override
	public boolean executeCommand(CCommanderCommand command) {
		// Ignore commands that don't have a mapping
		if(!this.commandMethods.has(command.action)) return false;
		
		// Attempt to recover any exceptions that trigger during command
		try {
			Method method = this.commandMethods.get(command.action);
			Class[] parameterTypes = this.commandParameters.get(command.action);
			
			// Used for error reporting
			String source = this.target.getClass().getName() + "." + method.getName();
			
			// Used when passing to method invoke
			Object[] parameters = null;
			
			// If the command has arguments then create them and pass them to the method
			if(command.arguments != null) {
				// Arguments are cast to the method's declared parameter types; a wrong count or
				// type throws and is caught below.
				parameters = CBookwormPrimitiveCaster.castAll(parameterTypes, command.arguments, source);
			}
			
			// Invoke the command method, its return value is ignored
			method.invoke(this.target, parameters);

		} catch(Exception warning) {
			// Failures are only logged; true is still returned so no other target is tried.
			Commentator.wrn(warning);
		}
		
		// Command has been executed
		return true;
	}
	
	/**
	 * Returns the internal command list
	 */
	@Override
	public CCommanderCommand[] listCommands() {
		// Returns the internal array itself, so changes by the caller show up in later listings.
		return this.commandList;
	}
}
