/*
 * Checked exception whose message has the source description appended in parentheses. For example,
 * message "Bad value" with source "x" gives "Bad value (x)". The Reader overloads take that
 * description from reader.getCursorReference().
 */
package uk.co.lanvatro.bookworm;

import uk.co.lanvatro.bookworm.reader.Reader;

public class CBookwormException extends Exception {

	/**
	 * Kept apart from the message so getSource returns it without parsing text.
	 */
	private String source = null;

	public CBookwormException(String in, String source) {
		super(in + " (" + source + ")");
		this.source = source;
	}

	public CBookwormException(String in, Throwable err, String source) {
		super(in + " (" + source + ")", err);
		this.source = source;

	}

	public CBookwormException(String in, Reader reader) {
		this(in, reader.getCursorReference());
	}

	public CBookwormException(String in, Throwable err, Reader reader) {
		this(in, err, reader.getCursorReference());
	}

	/**
	 * Gets a string describing the source of this exception.
	 */
	public String getSource() {
		return source;
	}
}
