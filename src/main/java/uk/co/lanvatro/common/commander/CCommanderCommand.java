package uk.co.lanvatro.common.commander;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The abstraction for commands that can be ran by the commander
 *
 */
public class CCommanderCommand {
	
	/**
	 * The command. #<action><arg1> ...
	 */
	public String action;
	
	/**
	 * The arguments after the action command
	 */
	public String[] arguments = null;
	
	/**
	 * Creates an instance of CCommanderCommand from the given action and argument set
	 * 
	 * @param action
	 * @param arguments
	 */
	public CCommanderCommand(String action, String[] arguments) {
		this.action = action;
		this.arguments = arguments;
	}
	
	/**
	 * Parses the string "raw" as a commander command and creates an instance of CCommanderCommand
	 * 
	 * @param raw - The raw string input
	 */
	public CCommanderCommand(String raw) {
		// A null raw throws a NullPointerException here instead.
		if(raw.length() == 0) throw new IllegalArgumentException("Raw is an empty string");
		if(raw.contains("\"")) {
			processRawCommandStrings(raw);
		} else {
			processRawCommandSpaces(raw);
		}
	}
	
	/**
	 * Creates an instance of CCommanderCommand from a given method
	 * For use when getting a list of commands from an ICommanderTarget 
	 * 
	 * @param method - The command method 
	 */
	public CCommanderCommand(Method method) {
		// The action is what a user types: the name without "cmd", with a lower-case first letter,
		// e.g. cmdAdd gives "add".
		action = method.getName().substring(3);
		action = action.substring(0, 1).toLowerCase() + action.substring(1);
		// Argument names are type name plus position, e.g. (int, String) gives "int0" and
		// "String1".
		arguments = new String[method.getParameterCount()];
		
		for(int index = 0; index < arguments.length; index++) {
			arguments[index] = method.getParameterTypes()[index].getSimpleName() + index;
		}
	}
	
	/**
	 * Parses the raw input string using strings and spaces
	 * 
	 * @param raw - The raw string input
	 */
	private void processRawCommandStrings(String raw) {
		// Strings handling
		String buffer = "";
		boolean isInString = false;
		ArrayList<String> bits = new ArrayList<String>();
		
		for(int i=0;i<raw.length();i++) {
			char c = raw.charAt(i);
			
			// Toggle string checks
			if(c == '"') {
				isInString = !isInString;
				// A closing quote always adds the buffer, so "" gives an empty argument.
				if(!isInString) {
					bits.add(buffer);
					buffer = "";
				}
			} else if(c == ' ' ) {
				// Space checks
				if(isInString) {
					buffer += c;
				} else {
					// Skips repeated spaces, unlike the split used in processRawCommandSpaces.
					if(!buffer.isEmpty()) {
						bits.add(buffer);
						buffer = "";
					}
				}
			} else {
				buffer += c;
			}
		}
		
		// Append anything left in the buffer
		if(!buffer.isEmpty()) bits.add(buffer);
		
		processBits(bits.toArray(new String[bits.size()]));
	}
	
	/**
	 * Parses the raw input string using only spaces
	 * 
	 * @param raw
	 */
	private void processRawCommandSpaces(String raw) {
		// Repeated spaces give empty arguments here, e.g. "a  b" gives arguments "", "b".
		String[] bits = raw.split(" ");
		processBits(bits);
	}
	
	/**
	 * Takes the parsed chunks and concats them into something useful
	 * 
	 * @param bits
	 */
	private void processBits(String[] bits) {
		this.action = bits[0];
		// With only the action, arguments stays null rather than an empty array.
		if(bits.length != 1) {
			this.arguments = new String[bits.length - 1];
			System.arraycopy(bits, 1, this.arguments, 0, this.arguments.length);
		}
	}
	
	/**
	 * Test runner for the parser
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			String[][] testcases = {
				{"helloWorld hello world", "helloWorld", "hello", "world"},
				{"ImAwesome Am \"I correct?\"", "ImAwesome", "Am", "I correct?"},
				{"TestAllStrings \"hello\" \"world\" \"stringstringstring\"", "TestAllStrings", "hello", "world", "stringstringstring"},
				{"NoArgs", "NoArgs"},
				{"#helloworld", "#helloworld"},
				{"$hello world", "$hello", "world"},
				{"execute $hello", "execute", "$hello"},
				{"$secondVar var2", "$secondVar", "var2"},
				{"execute $hello world $secondVar", "execute", "$hello", "world", "$secondVar"},
				{"", ""}
			};
			
			for(String[] test : testcases) {
				System.out.println("Running " + test[0]);
				CCommanderCommand command = new CCommanderCommand(test[0]);
				if(!command.action.contentEquals(test[1])) {
					System.out.println("Action, Expected \"" + test[1] + "\" but found \"" + command.action + "\"");
					System.exit(0);
				}
				if(command.arguments != null) {
					for(int i=0;i<command.arguments.length;i++) {
						if(!command.arguments[i].contentEquals(test[i+2])) {
							System.out.println("Argument " + i + ", Expected \"" + test[i+2] + "\" but found \"" + command.arguments[i] + "\"");
							System.exit(0);
						}
					}
				} else {
					if(test.length != 2) {
						System.out.println("Expected arguments");
						System.exit(0);
					}
				}
				System.out.println("Done");
			}
		} catch (Exception err) {
			err.printStackTrace(System.out);
		}
	}
}
