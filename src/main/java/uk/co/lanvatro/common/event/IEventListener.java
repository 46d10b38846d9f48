/*
 * Callback that CEvent.fire calls with each event it is given.
 */
package uk.co.lanvatro.common.event;

public interface IEventListener<ED> {
	public void on(ED event);
}
