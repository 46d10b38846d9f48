package uk.co.lanvatro.common.commander;

import java.util.ArrayList;

import uk.co.lanvatro.common.commentator.Commentator;
import uk.co.lanvatro.common.threading.ExtendedRunnable;
import uk.co.lanvatro.common.threading.ThreadingUtil;
import uk.co.lanvatro.common.threading.pooling.ThreadPool;
import uk.co.lanvatro.common.util.Map;

/**
 * Main class for the command creator and runner system
 */
@SuppressWarnings("unchecked")
public class CCommander {
	
	private String padString = "";
	private volatile boolean canContinue = false;
	/**
	 * Starts true so the first start call passes the already-started check before the runnable has
	 * set any flags.
	 */
	private volatile boolean hasStopped = true;
	
	private Map<String, ICommanderTarget> targets = null;
	private Map<String, ICommanderInput> inputs = null;
	
	public CCommander() {
		this.targets = new Map<String, ICommanderTarget>();
		this.inputs = new Map<String, ICommanderInput>();
	}
	
	/**
	 * Map an ICommanderTarget to an string.
	 * This string is useless.
	 * 
	 * @param name
	 * @param target
	 */
	public void addTarget(String name, ICommanderTarget target) {
		this.targets.put(name, target);
	}
	
	/**
	 * Returns the mapped ICommanderTarget of the string
	 * 
	 * @param name
	 * @return
	 */
	public ICommanderTarget getTarget(String name) {
		return this.targets.get(name);
	}
	
	/**
	 * Returns true if a mapped exists with the string
	 * 
	 * @param name
	 * @return
	 */
	public boolean hasTarget(String name) {
		return this.targets.has(name);
	}
	
	/**
	 * Unmaps and returns an ICommanderTarget based on the input string
	 * 
	 * @param name
	 * @return
	 */
	public ICommanderTarget removeTarget(String name) {
		return this.targets.remove(name);
	}
	
	/**
	 * Tries starting up the mapped ICommanderInput for the given string
	 * 
	 * @param name
	 * @param input
	 */
	public void addInput(String name, ICommanderInput input) {
		this.inputs.put(name, input);
		
		// Each input reads on its own thread
		new Thread(() -> {
			input.run(this);
		}).start();
	}
	
	/**
	 * Returns the mapped ICommanderInput from the given string
	 * 
	 * @param name
	 * @return
	 */
	public ICommanderInput getInput(String name) {
		return this.inputs.get(name);
	}
	
	/**
	 * Returns true if there is an mapped ICommanderInput for the given string
	 * 
	 * @param name
	 * @return
	 */
	public boolean hasInput(String name) {
		return this.inputs.has(name);
	}
	
	/**
	 * Unmaps and returns an ICommanderInput based on the given string
	 * 
	 * @param name
	 * @return
	 */
	public ICommanderInput removeInput(String name) {
		return this.inputs.remove(name);
	}
	
	/**
	 * Iterates over every input and returns true if any of the inputs have a waiting command.
	 * 
	 * @return
	 */
	public boolean hasCommand() {
		for(ICommanderInput input : this.inputs.values()) {
			if(input != null) {
				if(input.hasCommand()) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the next input ICommanderCommand to run.
	 * Selection of the command is based on map order which is undetermined.
	 * 
	 * @return
	 */
	public CCommanderCommand nextCommand() {
		for(ICommanderInput input : this.inputs.values()) {
			if(input != null) {
				// Only the first input with a waiting command is drained each call, so one busy
				// input can hold back the others.
				if(input.hasCommand()) return input.nextCommand();
			}
		}
		return null;
	}
	
	/**
	 * Executes a command on the first target that accepts it
	 * 
	 * @param command
	 * @return - True if the command was executed, False if otherwise
	 */
	public boolean executeCommand(CCommanderCommand command) {
		// The first target that returns true wins; later targets with the same action never see
		// the command.
		for(ICommanderTarget target : this.targets.values()) {
			if(target != null) {
				// If a command was successfully executed, return true
				boolean didExecute = target.executeCommand(command); 
				if(didExecute) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns a list of all commands available to the commander
	 * 
	 * @return An array of CCommanderCommand(s)
	 */
	public CCommanderCommand[] listCommands() {
		ArrayList<CCommanderCommand> out = new ArrayList<CCommanderCommand>();
		
		for(ICommanderTarget target : this.targets.values()) {
			if(target != null) {
				CCommanderCommand[] arr = target.listCommands();
				for(int i=0;i<arr.length;i++) out.add(arr[i]);
			}
		}
		
		return out.toArray(new CCommanderCommand[out.size()]);
	}
	
	/**
	 * Run the commander on a thread from the given pool
	 * 
	 * @param pool
	 * @return
	 * @throws Exception
	 */
	public int start(ThreadPool pool) throws Exception {
		// The flags are set on the pooled thread, so two start calls in quick succession can both
		// pass this check.
		if(canContinue) {
			if(!hasStopped) throw new Exception("Commander already started");
		}
		return pool.spawn(createRunnable());
	}
	
	/**
	 * Generate the logic for starting the commander on a new thread 
	 * 
	 * @return
	 */
	private ExtendedRunnable<Object> createRunnable() {
		return parent -> {
			// Set here rather than in start, so canContinue stays false until the pool actually
			// runs this thread.
			this.canContinue = true;
			this.hasStopped = false;
			try {
				this.run();
			} finally {
				// Set even when run throws, so stop(true) does not wait forever.
				this.hasStopped = true;
			}
		};
	}
	
	/**
	 * Commander processing thread
	 * 
	 * @throws Exception
	 */
	private void run() throws Exception {
		// Busy-loops without sleeping when no input has a command waiting.
		while(canContinue) {
			runOnce();
		}
	}

	/**
	 * Runs a single command
	 * 
	 * @throws Exception
	 */
	private void runOnce() throws Exception {
		if(hasCommand()) {
			// Get the next command
			CCommanderCommand command = nextCommand();
			boolean executed = false;
			
			// Process any commander commands
			if(command.action.contentEquals("listCommands")) {
				cmdListCommands();
				executed = true;
			} else {
				executed = executeCommand(command);
			}
			
			// Nothing was able to execute the command, throw out a warning.
			if(!executed) {
				// Arguments stay null when a command was parsed with no arguments.
				int argumentsLength = command.arguments == null ? 0 : command.arguments.length;
				Commentator.wrn("Command " + command.action + "[" + argumentsLength + "] not found");
			}
		}
	}
	
	/**
	 * Commander command: listCommands
	 * Lists all command available to the commander
	 */
	private void cmdListCommands() {
		CCommanderCommand[] commands = listCommands();
		
		for(CCommanderCommand command : commands) {
			String buffer = "";
			buffer += pad(command.action, 16);
			// Targets build their list from methods, so arguments is never null here, at worst an
			// empty array.
			for(String arg : command.arguments) {
				buffer += " " + pad(arg, 16);
			}
			Commentator.msg(buffer);
		}
	}
	
	/**
	 * Pad a string or shorten it with ... if too long
	 * 
	 * @param input
	 * @param length
	 * @return
	 */
	private String pad(String input, int length) {
		// Over-long values are cut to length - 3 characters plus "...", e.g. a 20 character action
		// at length 16 becomes 13 characters plus "...". A value of exactly the length is also
		// cut.
		if(input.length() >= length) return input.substring(0, length - 3) + "...";
		while(padString.length() < length) padString += " ";
		return input + padString.substring(0, length - input.length());
	}
	
	/**
	 * Stops the commander processing thread
	 */
	public void stop(boolean waitFor) {
		this.canContinue = false;
		// Polls in 1 ms steps until the processing thread sets hasStopped.
		if(waitFor) while(!this.hasStopped) ThreadingUtil.join(1);
	}
	
	/**
	 * Stops the commander processing thread and returns after stop request
	 */
	public void stop() {
		stop(false);
	}
	
	/**
	 * Returns true if the processing thread is running
	 * 
	 * @return
	 */
	public boolean canContinue() {
		return this.canContinue;
	}
}
