/*
 * Five lifecycle states a thread may be labelled with, in enum order.
 */
package uk.co.lanvatro.common.threading;

public enum ThreadStatus 
{
	CREATING,
	RUNNING,
	COMPLETE,
	ERRORED,
	DISPOSE
}
