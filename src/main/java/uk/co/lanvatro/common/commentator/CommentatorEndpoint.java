/*
 * Receives blank lines, breaks, formatted log lines and numbered raw lines, plus destroy, which
 * the shown implementations use to drop or close their output.
 */
package uk.co.lanvatro.common.commentator;

public interface CommentatorEndpoint
{
	public abstract void handleBlank();
	public abstract void handleBreak(String value, String at);
	public abstract void handleLogOutput(String level, String message, String at);
	public abstract void handleRawOutput(String level, int lineNo, String line);
	public abstract void destroy();
}
