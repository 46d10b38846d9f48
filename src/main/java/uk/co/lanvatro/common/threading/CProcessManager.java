/*
 * Tracks processes in numbered slots. link takes the lowest free slot and tells the process its
 * number, and unlink empties a slot but keeps its key. forceStop, also run from a JVM shutdown
 * hook, warns listeners and then flags every linked process to stop. Listeners are fired outside
 * the lock for link and unlink but inside it for the per-process force stop events.
 */
package uk.co.lanvatro.common.threading;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import uk.co.lanvatro.common.event.CEvent;

public class CProcessManager extends AFallible<AProcess>
{
	
	private ReentrantLock lock = new ReentrantLock();
	private HashMap<Integer, AProcess> processes = new HashMap<Integer, AProcess>();
	
	private CEvent<Object> onForceStop = new CEvent<Object>();
	
	private CEvent<EVProcessForceStop> onProcessForceStop = new CEvent<EVProcessForceStop>();
	
	private CEvent<EVAssociation> onLink = new CEvent<EVAssociation>();
	private CEvent<EVAssociation> onUnlink = new CEvent<EVAssociation>();
	
	public CProcessManager()
	{
		Runtime.getRuntime().addShutdownHook(new Thread(() ->
		{
			this.forceStop();
		}));
	}
	
	public void forceStop()
	{
		onForceStop.fire(this);
		
		lock.lock();
		fireProcessForceStopEvents();
		doForceStop();
		lock.unlock();
	}
	
	private void fireProcessForceStopEvents()
	{
		if(!processes.isEmpty())
		{
			// Slot keys run from 0 to size minus one, so starting at size hits one missing key,
			// which get returns as null and the check skips.
			for(int i = processes.size(); i >= 0; i--)
			{
				AProcess process = processes.get(i);
				if(process != null)
				{
					onProcessForceStop.fire(new EVProcessForceStop(process));
				}
			}
		}
	}
	
	private void doForceStop()
	{
		if(!processes.isEmpty())
		{
			for(int i = processes.size(); i >= 0; i--)
			{
				AProcess process = processes.get(i);
				if(process != null)
				{
					process.forceStop();
				}
			}
		}
	}
	
	public void link(AProcess process)
	{
		lock.lock();
		int ref = findFreeSpace();
		process.setProcessId(ref);
		processes.put(ref, process);
		lock.unlock();
		onLink.fire(new EVAssociation(ref, process));
	}
	
	/**
	 * Returns the first key below size that is absent or holds null, else size; for {0:A, 1:null,
	 * 2:C} it returns 1, and for {0:A, 1:B} it returns 2.
	 */
	private int findFreeSpace()
	{
		if(processes.isEmpty())
		{
			return 0;
		}
		else
		{
			for(int i = 0; i < processes.size(); i++)
			{
				if(!processes.containsKey(i))
				{
					return i;
				}
				else if(processes.get(i) == null)
				{
					return i;
				}
			}
		}
		return processes.size();
	}
	
	public void unlink(int reference)
	{
		AProcess process = null;
		lock.lock();
		if(processes.containsKey(reference))
		{
			// Putting null keeps the key, so size still counts freed slots and findFreeSpace can
			// reuse them.
			process = processes.put(reference, null);
		}
		lock.unlock();
		if(process != null)
		{
			onUnlink.fire(new EVAssociation(reference, process));
		}
	}
	
	public static String getFriendlyName(AProcess process)
	{
		return process.getClass().getSimpleName() + "[" + process.getProcessId() + "]";
	}
	
	public CEvent<Object> onForceStop()
	{
		return this.onForceStop;
	}
	
	public CEvent<EVAssociation> onLinkedProcess()
	{
		return this.onLink;
	}
	
	public CEvent<EVProcessForceStop> onForceStopProcess()
	{
		return this.onProcessForceStop;
	}
	
	public CEvent<EVAssociation> onUnlinkProcess()
	{
		return this.onUnlink;
	}
	
	
	
}
