/*
 * Wraps one of three task shapes behind a single run(parent) call, so callers need not know which
 * shape they were given.
 */
package uk.co.lanvatro.common.threading;

public class ExtendedRunnableExecutor<PARENT, RETURN> 
{
	private Runnable standardRunnable = null;
	private ExtendedReturnRunnable<PARENT, RETURN> returnRunnable = null;
	private ExtendedRunnable<PARENT> voidRunnable = null;
	
	/**
	 * A protected constructor to allow for inheriting
	 * this class without a change in behaviour.
	 */
	protected ExtendedRunnableExecutor()
	{
		
	}
	
	public ExtendedRunnableExecutor(Runnable standardRunnable)
	{
		this.standardRunnable = standardRunnable;
	}
	
	public ExtendedRunnableExecutor(ExtendedReturnRunnable<PARENT, RETURN> returnRunnable)
	{
		this.returnRunnable = returnRunnable;
	}
	
	public ExtendedRunnableExecutor(ExtendedRunnable<PARENT> voidRunnable)
	{
		this.voidRunnable = voidRunnable;
	}
	
	/**
	 * Checks the standard task first, then the returning task, then the void task; only the
	 * returning task yields a value, the others give null, and with none set it throws.
	 */
	public RETURN run(PARENT parent) throws Throwable
	{
		if(standardRunnable != null)
		{
			standardRunnable.run();
		}
		else if(returnRunnable != null)
		{
			return returnRunnable.run(parent);
		}
		else if(voidRunnable != null)
		{
			voidRunnable.run(parent);
		}
		else
		{
			throw new Exception("No runnable to run");
		}
		return null;
	}
}
