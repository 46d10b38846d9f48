/*
 * Turns endpoint events into text lines: a CommentatorLineFormatter shapes each message or break,
 * and subclasses supply only println and flush to write them. Blank, break and log output flush
 * after writing, while raw output writes one line without flushing.
 */
package uk.co.lanvatro.common.commentator;

public abstract class CommentatorAbstractEndpoint implements CommentatorEndpoint
{
	/**
	 * Each endpoint owns its own formatter, so the length and separator setters below affect only
	 * this endpoint.
	 */
	private CommentatorLineFormatter lineFormatter = new CommentatorLineFormatter();

	public abstract void println();
	public abstract void println(String value);
	public abstract void flush();

	@Override
	public void handleBlank()
	{
		println();
		flush();
	}

	@Override
	public void handleBreak(String value, String at)
	{
		println();
		// The break text is framed by an empty line before and after.
		println(lineFormatter.formatBreak(value, at));
		println();
		flush();
	}

	@Override
	public void handleLogOutput(String level, String message, String at)
	{
		// One message may come back as several lines; each is printed, then a single flush
		// follows.
		String[] messageLines = lineFormatter.format(level, message, at);
		for(int index = 0; index < messageLines.length; index++)
		{
			println(messageLines[index]);
		}
		flush();
	}

	@Override
	public void handleRawOutput(String level, int lineNo, String line)
	{
		String lineNoString = String.valueOf(lineNo);
		// Left-pads the line number to four digits, e.g. 7 gives "0007". A number with more than
		// four digits is shown unpadded.
		lineNoString = "0000".substring(0, Math.max(0, 4-lineNoString.length())) + lineNoString;
		// Example: lineNo 42 gives the level component, then " | 0042 | ", then the line.
		println(lineFormatter.createLevelComponent(level) + " | " + lineNoString + " | " + line);
	}

	public void setMaxLevelLength(int maxLevelLength)
	{
		lineFormatter.setMaxLevelLength(maxLevelLength);
	}

	public int getMaxLevelLength()
	{
		return lineFormatter.getMaxLevelLength();
	}

	public void setMaxMessageLength(int maxMessageLength)
	{
		lineFormatter.setMaxMessageLength(maxMessageLength);
	}

	public int getMaxMessageLength()
	{
		return lineFormatter.getMaxMessageLength();
	}

	public void setSeparator(String separator)
	{
		lineFormatter.setSeparator(separator);
	}

	public String getSeparator()
	{
		return lineFormatter.getSeparator();
	}
}
