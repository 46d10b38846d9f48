/*
 * Turns warnings and errors given as text, a Throwable or an event into an EVException and fires
 * it on the matching event. Every path ends in the EVException overloads, so a subclass that
 * overrides those sees every report.
 */
package uk.co.lanvatro.common.threading;

import uk.co.lanvatro.common.event.CEvent;

public class AFallible<T> implements IFallible<T>
{	
	private CEvent<EVException<T>> onWarning = new CEvent<EVException<T>>();
	private CEvent<EVException<T>> onError = new CEvent<EVException<T>>();
	
	@Override
	public void handleWarning(String warning) 
	{
		this.handleWarning(new Warning(warning));
	}
	
	@Override
	public void handleWarning(Throwable warning) 
	{
		this.handleWarning(new EVException<T>((T)this, warning));
	}
	
	@Override
	public void handleWarning(EVException<T> warning) 
	{
		onWarning.fire(warning);
	}
	
	@Override
	public void handleError(String error) 
	{
		// Error here is the nested AFallible.Error, not java.lang.Error, which it shadows inside
		// this class.
		this.handleError(new Error(error));
	}
	
	@Override
	public void handleError(Throwable error) 
	{
		this.handleError(new EVException<T>((T)this, error));
	}
	
	@Override
	public void handleError(EVException<T> error) 
	{
		onError.fire(error);
	}
	
	@Override
	public CEvent<EVException<T>> onWarning()
	{
		return onWarning;
	}

	@Override
	public CEvent<EVException<T>> onError() 
	{
		return onError;
	}
	
	public static class Warning extends Exception
	{
		public Warning(String cause)
		{
			super(cause);
		}
	}
	
	public static class Error extends Exception
	{
		public Error(String cause)
		{
			super(cause);
		}
	}
}
