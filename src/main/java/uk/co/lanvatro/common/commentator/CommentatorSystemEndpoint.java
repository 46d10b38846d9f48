/*
 * Stream endpoint that always writes to System.out, fixed at construction.
 */
package uk.co.lanvatro.common.commentator;

public class CommentatorSystemEndpoint extends CommentatorStreamEndpoint {
	public CommentatorSystemEndpoint() {
		super(System.out);
	}
}
