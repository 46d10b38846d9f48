/*
 * Pairs the object that reported a problem with the Throwable describing it, for warning and error
 * events.
 */
package uk.co.lanvatro.common.threading;

public class EVException<T>
{
	private T sender;
	private Throwable cause;
	public EVException(T sender, Throwable cause)
	{
		this.sender = sender;
		this.cause = cause;
	}
	
	public T getSender()
	{
		return sender;
	}
	
	public Throwable getCause()
	{
		return cause;
	}
}
