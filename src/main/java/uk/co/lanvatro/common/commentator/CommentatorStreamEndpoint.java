/*
 * Adapts a PrintStream into a Commentator endpoint. println and flush pass straight through to the
 * stream held in out, and destroy leaves that stream open.
 */
package uk.co.lanvatro.common.commentator;

import java.io.PrintStream;

public class CommentatorStreamEndpoint extends CommentatorAbstractEndpoint {
	private PrintStream out;
	
	/**
	 * Leaves out null, so a subclass must call setStream before any println or flush.
	 */
	protected CommentatorStreamEndpoint() {}
	public CommentatorStreamEndpoint(PrintStream stream) {
		setStream(stream);
	}
	
	protected void setStream(PrintStream stream) {
		this.out = stream;
	}
	
	@Override
	public void println() {
		out.println();
	}
	
	@Override
	public void println(String line) {
		out.println(line);
	}
	
	@Override
	public void flush() {
		out.flush();
	}
	
	@Override
	public void destroy() {
		
	}
}
