/*
 * A task given a parent object that returns nothing and may throw any Throwable.
 */
package uk.co.lanvatro.common.threading;

public interface ExtendedRunnable<PARENT>
{
	public void run(PARENT parent) throws Throwable;
}
