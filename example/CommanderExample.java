import uk.co.lanvatro.common.commander.CCommander;
import uk.co.lanvatro.common.commander.CCommanderInputSystemIn;
import uk.co.lanvatro.common.commander.CCommanderInputTerminal;
import uk.co.lanvatro.common.commander.CCommanderTargetClass;
import uk.co.lanvatro.common.commentator.CCommentatorTerminalEndpoint;
import uk.co.lanvatro.common.commentator.Commentator;
import uk.co.lanvatro.common.commentator.CommentatorSystemEndpoint;
import uk.co.lanvatro.common.security.Hasher;
import uk.co.lanvatro.common.terminal.CTerminal;
import uk.co.lanvatro.common.threading.ThreadingUtil;
import uk.co.lanvatro.common.threading.pooling.ThreadPool;

/**
 * Example: commands typed in a terminal window or on standard input run on this class's cmd
 * methods through a commander, and their results are logged to both.
 */
public class CommanderExample {

	/**
	 * The terminal is created with the example, so the close handler and the terminal input below
	 * can both refer to it.
	 */
	private CTerminal terminal = new CTerminal();
	private CCommander commander = new CCommander();

	public static void main(String[] args) throws Exception {
		new CommanderExample().start();
	}

	private void start() throws Exception {
		Commentator.addListener(new CommentatorSystemEndpoint());
		Commentator.addListener(new CCommentatorTerminalEndpoint(terminal));
		// Closing the terminal window runs cmdQuit, which stops the commander and ends the JVM.
		terminal.getCloseRequestedEvent().add(closed -> cmdQuit());

		commander.addTarget("example", new CCommanderTargetClass(this));
		commander.start(new ThreadPool<Object>("Commander"));
		commander.addInput("terminal", new CCommanderInputTerminal(terminal));
		// Standard input is only read while the commander runs, which it does once its thread has started
		while(!commander.canContinue()) ThreadingUtil.join(10);
		commander.addInput("stdin", new CCommanderInputSystemIn());

		Commentator.msg("Commands: listCommands, sha256 <text>, add <a> <b>, quit");
	}

	/**
	 * Typed as "sha256 <text>": the cmd prefix is dropped from the command name. Text with spaces
	 * must be quoted to stay one argument.
	 */
	public void cmdSha256(String text) throws Exception {
		Commentator.msg("SHA-256 of '" + text + "': " + Hasher.SHA256(text));
	}

	/**
	 * Arguments are cast to int before the call. A non-integer argument logs a warning and the
	 * call is skipped. The sum wraps on int overflow.
	 */
	public void cmdAdd(int a, int b) {
		Commentator.msg(a + " + " + b + " = " + (a + b));
	}

	public void cmdQuit() {
		commander.stop();
		terminal.close();
		// Runs last, after the commander and terminal are shut.
		System.exit(0);
	}
}
