/*
 * A task given a parent object that returns a value and may throw any Throwable.
 */
package uk.co.lanvatro.common.threading;

public interface ExtendedReturnRunnable<PARENT, RETURN>
{
	public RETURN run(PARENT parent) throws Throwable;
}
