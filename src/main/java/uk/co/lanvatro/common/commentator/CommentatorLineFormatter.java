/*
 * Lays out log records as fixed-width text columns: a bracketed level padded to maxLevelLength,
 * the message cut into maxMessageLength chunks, and the location in brackets. format returns one
 * string per chunk, with the level and location only on the first and blank level padding on the
 * rest. formatBreak builds a matching ruler line of '=' characters. The widths are mutable and
 * read on each call, and the static pad and createPaddingString helpers are also used by
 * CommentatorInstance.
 */
package uk.co.lanvatro.common.commentator;

public class CommentatorLineFormatter {

	//---------------------------------------------------------------------------------------------
	// Statics
	
	private static final String PADDING_BREAK      = createPaddingString('=', 128);
	/**
	 * pad slices these 128-character strings, so widths padded from them must stay at or below
	 * 128.
	 */
	private static final String PADDING_WHITESPACE = createPaddingString(' ', 128);
	
	//---------------------------------------------------------------------------------------------
	// Fields
	
	private int    maxLevelLength   =    9;
	private int    maxMessageLength =   96;
	private String separator        = " | ";
	
	//---------------------------------------------------------------------------------------------
	// Methods
	
	public String formatBreak(String value, String at) {
		// Widths add separator length minus one so the level part lines up with format's columns.
		// With the defaults, 11 '=' plus a space matches the 9-character level plus " | ", and the
		// message part is value, a space, then '=' up to 98 characters.
		String levelBreak   = pad("",(maxLevelLength   + (separator.length() - 1)),PADDING_BREAK);
		String messageBreak = pad((value +" "),(maxMessageLength + (separator.length() - 1)),PADDING_BREAK);
		at = ("["+ at +"]");
		return (levelBreak +" "+ messageBreak +" "+ at);
	}
	
	public String[] format(String level, String message, String at) {
		// A null level is shown as MSG.
		level = createLevelComponent((level != null) ? level : "MSG");
		String[] messageLines = getMessageLines(message);
		at    = ("["+ at +"]");
		String[] out = new String[messageLines.length];
		for (int index = 0; index < messageLines.length; index++) {
			if (index == 0) {
				// Only the first chunk carries the level and the location, placed after the padded
				// message.
				out[index] = (level + separator +
							  messageLines[index] +" "+ separator + at);
			} else {
				// Continuation lines put spaces of the level's width in its place so the message
				// column stays aligned.
				out[index] = (pad("",level.length(),PADDING_WHITESPACE) + separator + messageLines[index]);
			}
		}
		return out;
	}
	
	public String createLevelComponent(String level) {
		// The bracketed level is fitted to maxLevelLength, e.g. 9, so "[MSG]" becomes "[MSG]    ".
		return (pad(("["+ level +"]"),maxLevelLength,PADDING_WHITESPACE));
	}
	
	private String[] getMessageLines(String message) {
		// Rounds up, with at least one line so an empty message still gives a padded line. For
		// example, 200 characters at width 96 gives 3 lines: 96, 96, then 8 padded to 96.
		int lines = Math.max(1, (int)Math.ceil((float) message.length() / maxMessageLength));
		String[] out = new String[lines];
		for (int index = 0; index < out.length; index++) {
			if (index != (out.length - 1)) {
				// Every chunk but the last is an exact cut and the last is padded, so all chunks
				// are maxMessageLength wide.
				out[index] = message.substring(0, maxMessageLength);
				message = message.substring(maxMessageLength);
			}
			else { out[index] = pad(message, maxMessageLength, PADDING_WHITESPACE); }
		}
		return out;
	}
	
	//---------------------------------------------------------------------------------------------
	// Level Length
	
	public void setMaxLevelLength(int maxLevelLength) { this.maxLevelLength = maxLevelLength; }
	
	public int getMaxLevelLength() { return maxLevelLength; }
	
	//---------------------------------------------------------------------------------------------
	// Message Length
	
	public void setMaxMessageLength(int maxMessageLength) { this.maxMessageLength = maxMessageLength; }
	
	public int getMaxMessageLength() { return maxMessageLength; }
	
	//---------------------------------------------------------------------------------------------
	// Separator
	
	public void setSeparator(String separator) { this.separator = separator; }
	
	public String getSeparator() { return separator; }
	
	//---------------------------------------------------------------------------------------------
	// Statics
	
	public static String pad(String source, Integer length, String paddingString) {
		// Fills on the right from the head of paddingString, or cuts the source, so the result is
		// exactly length long; "[CRITICAL]" at width 9 becomes "[CRITICAL".
		if (source.length() < length) {
			return (source + paddingString.substring(0, (length - source.length())));
		} else {
			return source.substring(0, length);
		}
	}
	
	public static String createPaddingString(Character character, Integer length) {
		String out = "";
		// Appends one character at a time until the string reaches length.
		while (out.length() != length) { out = out+ character; }
		return out;
	}
	
}
