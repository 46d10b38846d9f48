/*
 * Contract for objects that report warnings and errors from a message, a Throwable or a wrapped
 * event, and expose a listener event for each kind.
 */
package uk.co.lanvatro.common.threading;

import uk.co.lanvatro.common.event.CEvent;

public interface IFallible<T>
{
	void handleWarning(String warning);
	
	void handleWarning(Throwable warning);
	
	void handleWarning(EVException<T> warning);
	
	void handleError(String error);
	
	void handleError(Throwable error);
	
	void handleError(EVException<T> error);
	
	CEvent<EVException<T>> onWarning();
	
	CEvent<EVException<T>> onError();
	
}
