/*
 * Event payload naming one process the manager is about to force stop, fired before any process's
 * stop flag is set.
 */
package uk.co.lanvatro.common.threading;

public class EVProcessForceStop 
{
	private AProcess process = null;
	
	public EVProcessForceStop(AProcess process)
	{
		this.process = process;
	}
	
	public AProcess getProcess()
	{
		return process;
	}
	
	public String getProcessFriendlyName()
	{
		return CProcessManager.getFriendlyName(this.process);
	}
}
