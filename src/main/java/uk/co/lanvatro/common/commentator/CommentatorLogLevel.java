/*
 * Maps each combination of message, warning and error output to a named constant. The helpers
 * forward to the static Commentator calls only when the constant allows that kind. forName falls
 * back to NONE, so an unknown name silences all three kinds.
 */
package uk.co.lanvatro.common.commentator;

public enum CommentatorLogLevel {
	
	NONE              ( false, false, false ),
	ALL               ( true , true , true  ),
	MESSAGE_AND_WARN  ( true , true , false ),
	MESSAGE_AND_ERROR ( true , false, true  ),
	WARN_AND_ERROR    ( false, true , true  ),
	MESSAGE_ONLY      ( true , false, false ),
	WARN_ONLY         ( false, true , false ),
	ERROR_ONLY        ( false, false, true  );
	
	/**
	 * Set once per constant by the constructor, in the order message, warning, error.
	 */
	private boolean msg, wrn, err;
	
	private CommentatorLogLevel(boolean msg, boolean wrn, boolean err) {
		this.msg = msg; this.wrn = wrn; this.err = err;
	}
	
	public boolean allowsMessages() { return msg; }
	public boolean allowsWarnings() { return wrn; }
	public boolean allowsErrors  () { return err; }
	
	//---------------------------------------------------------------------------------------------
	// Helper
	
	public void msg(String msg) { if (allowsMessages()) { Commentator.msg(msg); } }
	
	public void wrn(String wrn) { if (allowsWarnings()) { Commentator.wrn(wrn); } }
	public void wrn(Exception wrn) { if (allowsWarnings()) { Commentator.wrn(wrn); } }
	
	public void err(String err) { if (allowsErrors  ()) { Commentator.err(err); } }
	public void err(Exception err) { if (allowsErrors()) { Commentator.err(err); } }
	
	//---------------------------------------------------------------------------------------------
	// Lookup
	
	public static CommentatorLogLevel forName(String name) {
		CommentatorLogLevel[] values = values();
		for (int i = 0; i < values.length; i++) {
			// Matching is exact and case-sensitive, so "all" does not find ALL and yields NONE.
			if (values[i].name().contentEquals(name)) {
				return values[i];
			}
		} return NONE;
	}
	
}
