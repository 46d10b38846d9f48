package uk.co.lanvatro.common.threading;

import uk.co.lanvatro.common.time.StepTimer;

/**
 * A unit of work that runs init, run and destroy in that order on its own thread.
 */
public abstract class AProcess extends AFallible<AProcess>
{
	
	/**
	 * The ProcessManager that the process is attached to.
	 */
	private CProcessManager processManager = null;
	/**
	 * The position of the process in the ProcessManager
	 */
	private int processId = -1;
	
	private boolean hasBeenStarted = false;
	private volatile boolean isRunning = false;
	private volatile boolean hasBeenStopped = false;
	
	private StepTimer stepTimer = new StepTimer(this::onStepCompleted);
	
	/**
	 * Creates a new process that is attached to
	 * <code>processManager</code>.
	 * 
	 * @param processManager The ProcessManager to attach the process to.
	 */
	public AProcess(CProcessManager processManager)
	{
		this.processManager = processManager;
	}
	
	/**
	 * Links the process to its ProcessManager and
	 * starts it on it's own thread.
	 */
	public void start()
	{
		// Linking happens before the thread exists, so the process id is set by the time init
		// runs.
		hasBeenStarted = true;
		
		processManager.link(this);
		
		new Thread(() ->
		{
			// The flag is only set once the new thread runs, so it is still false just after start
			// returns.
			isRunning = true;
			try
			{
				stepTimer.start();
				
				// If any step throws, the steps after it are skipped, destroy included.
				this.init();
				stepTimer.step("init");
				
				this.run();
				stepTimer.step("run");
				
				this.destroy();
				stepTimer.step("destroy");
				
				// A finished process is stopped and unlinked, which frees its slot.
				stop();
			}
			catch(Exception err)
			{
				// The process is unlinked before the error is reported, so listeners see it
				// already removed from the manager.
				stop();
				this.handleError(err);
			}
			isRunning = false;
		}).start();
	}
	
	/**
	 * Can be used for setting up the environment for the run method.
	 * 
	 * @throws Exception Any exception.
	 */
	protected void init() throws Exception 
	{
		
	}
	
	/**
	 * Is the run method that is executed asynchronously on the process' 
	 * thread.
	 * 
	 * Will block until it's execution has completed, after-which the 
	 * destroy method is called.
	 * 
	 * @throws Exception
	 */
	protected void run() throws Exception
	{
		
	}
	
	/**
	 * Can be used for any destruction of the environment.
	 * 
	 * @throws Exception
	 */
	protected void destroy() throws Exception
	{
		
	}
	
	/**
	 * Only marks the process as stopped and unlinks it; run must check canRunningContinue to
	 * actually end.
	 */
	public void stop()
	{
		hasBeenStopped = true;
		processManager.unlink(processId);
		// The slot may be given to another process from here on, so a later stop unlinks nothing.
		processId = -1;
	}
	
	/**
	 * Marks the process as stopped without unlinking it; CProcessManager calls this while holding
	 * its own lock.
	 */
	public void forceStop()
	{
		hasBeenStopped = true;
	}
	
	public boolean hasBeenStarted()
	{
		return hasBeenStarted;
	}
	
	public boolean hasBeenStopped()
	{
		return hasBeenStopped;
	}
	
	public boolean canRunningContinue()
	{
		return !hasBeenStopped;
	}
	
	public boolean isRunning()
	{
		return isRunning;
	}
	
	/**
	 * Polls every 25 ms until the process thread runs or has stopped; it never returns if the
	 * process is not started.
	 */
	public void waitForStartup()
	{
		while(!isRunning() && !hasBeenStopped())
		{
			join(25);
		}
	}
	
	public void waitForStopped()
	{
		while(isRunning())
		{
			join(25);
		}
	}
	
	/**
	 * Waits on the calling thread itself, so the call simply lasts up to ms milliseconds.
	 */
	@SuppressWarnings("deprecation")
	protected void join(int ms)
	{
		try
		{
			// A zero or negative value is reported as a warning instead of blocking, since a zero
			// join would wait forever.
			if(ms > 0)
			{
				Thread.currentThread().join(ms);
			}
			else
			{
				this.handleWarning("Thread join requested with below or equal to 0 value ("+ms+")");
			}
		}
		catch(Exception ex)
		{
			//We don't need to care about the join getting interrupted or anything like that.
		}
	}
	
	/**
	 * Sets the position of the process in the ProcessManager
	 * 
	 * @param processId The process' position in the ProcessManager
	 */
	public void setProcessId(int processId)
	{
		this.processId = processId;
	}
	
	/**
	 * Gets the position of the process in the ProcessManager
	 * 
	 * @return The process' position in the ProcessManager
	 */
	public int getProcessId()
	{
		return processId;
	}
	
	/**
	 * Returns the ProcessManager instance that was attached to the process
	 * in the constructor.
	 * 
	 * @return The ProcessManager instance.
	 */
	public CProcessManager getProcessManager()
	{
		return processManager;
	}
	
	@Override
	public void handleWarning(EVException<AProcess> warning) 
	{
		// The manager is told before this process's own listeners are.
		if(processManager != null)
		{
			processManager.handleWarning(warning);
		}
		super.handleWarning(warning);
	}
	
	@Override
	public void handleError(EVException<AProcess> error) 
	{
		if(processManager != null)
		{
			processManager.handleError(error);
		}
		super.handleError(error);
	}
	
	protected void onStepCompleted(String name, long start, long end, long cost)
	{
		
	}
	
	public String getFriendlyName()
	{
		return CProcessManager.getFriendlyName(this);
	}
}
