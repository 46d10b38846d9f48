/*
 * Event payload for linking or unlinking, carrying the slot number and the process; the friendly
 * name reads the process's current id, which may differ from the stored one.
 */
package uk.co.lanvatro.common.threading;

public class EVAssociation 
{
	private int processId;
	private AProcess process;
	
	public EVAssociation(int processId, AProcess process)
	{
		this.processId = processId;
		this.process = process;
	}
	
	public int getProcessId()
	{
		return this.processId;
	}
	
	public AProcess getProcess()
	{
		return this.process;
	}
	
	public String getProcessFriendlyName()
	{
		return CProcessManager.getFriendlyName(this.process);
	}
}
