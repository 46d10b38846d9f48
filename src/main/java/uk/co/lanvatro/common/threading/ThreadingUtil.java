/*
 * Pauses the calling thread about ms milliseconds by joining itself; zero waits forever.
 */
package uk.co.lanvatro.common.threading;

public class ThreadingUtil 
{
	@SuppressWarnings("deprecation")
	public static void join(int ms)
	{
		try
		{
			Thread.currentThread().join(ms);
		}
		catch(Exception err)
		{
			err.printStackTrace();
		}
	}
	
}
