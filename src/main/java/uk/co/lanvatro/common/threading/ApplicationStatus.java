/*
 * Holds one static flag, initially true, that any code may read or set through two methods.
 */
package uk.co.lanvatro.common.threading;

public class ApplicationStatus 
{
	private static boolean canContinue = true;
	
	public static boolean canContinue()
	{
		return canContinue;
	}
	
	public static void setCanContinue(boolean canContinue)
	{
		ApplicationStatus.canContinue = canContinue;
	}
	
}
