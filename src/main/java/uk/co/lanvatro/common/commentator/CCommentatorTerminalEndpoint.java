/*
 * Sends each printed line to a CTerminal through append, with println() appending an empty string;
 * flush does nothing, and once destroy drops the terminal, or if it was null, prints are skipped.
 */
package uk.co.lanvatro.common.commentator;

import uk.co.lanvatro.common.terminal.CTerminal;

public class CCommentatorTerminalEndpoint extends CommentatorAbstractEndpoint
{
	private CTerminal terminal = null;

	public CCommentatorTerminalEndpoint(CTerminal terminal)
	{
		this.terminal = terminal;
	}

	@Override
	public void println(String value)
	{
		if(terminal != null)
		{
			terminal.append(value);
		}
	}

	@Override
	public void println()
	{
		println("");
	}

	@Override
	public void flush()
	{

	}

	@Override
	public void destroy()
	{
		terminal = null;
	}
}
