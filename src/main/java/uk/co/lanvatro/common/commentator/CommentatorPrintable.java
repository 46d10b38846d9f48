package uk.co.lanvatro.common.commentator;

/**
 * Lets a type provide the text that stands for it in output.
 */
public interface CommentatorPrintable {

	 /**
	  * A class that provides its own Commentator output.
	  * @return The value for this object.
	  */
	 public String getCommentatorValue();

}
