package uk.co.lanvatro.common.threading;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ABufferedProcess<OUT> extends AProcess
{
	/**
	 * A fair lock, so waiting pushers and the flipping reader acquire it in arrival order.
	 */
	private ReentrantLock bufferFlipLock = new ReentrantLock(true);
	/**
	 * When true, bufferA takes new pushes and bufferB holds the last batch handed out.
	 */
	private boolean bufferWhich = true;
	
	private ArrayList<OUT> bufferA = new ArrayList<OUT>();
	private ArrayList<OUT> bufferB = new ArrayList<OUT>();
	
	private Exception error = null;
	
	public ABufferedProcess(CProcessManager processManager)
	{
		super(processManager);
	}
	
	/**
	 * Only true when neither the pending pushes nor the last returned batch hold elements.
	 */
	public boolean areBuffersEmpty()
	{
		boolean out = true;
		
		bufferFlipLock.lock();
		out = getOnBuffer().isEmpty() && getOffBuffer().isEmpty();
		bufferFlipLock.unlock();
		
		return out;
	}
	
	public void push(OUT element)
	{
		bufferFlipLock.lock();
		getOnBuffer().add(element);
		bufferFlipLock.unlock();
	}
	
	/**
	 * All elements of the given list are appended in one locked step, so no single push lands
	 * among them.
	 */
	public void pushArrayList(ArrayList<OUT> buffer)
	{
		bufferFlipLock.lock();
		getOnBuffer().addAll(buffer);
		bufferFlipLock.unlock();
	}
	
	/**
	 * Gets a complete ArrayList of all of the 
	 * pushed events. Then flips the internal 
	 * buffers so further pushes don't conflict
	 * while the buffer is being processed.
	 * 
	 * @return The elements pushed since the last call.
	 */
	public ArrayList<OUT> getBuffer()
	{
		ArrayList<OUT> out = null;
		
		bufferFlipLock.lock();
		// The batch returned by the previous call is cleared here, so a caller must be done with
		// it before calling again.
		getOffBuffer().clear();
		bufferWhich = !bufferWhich;
		// After the flip, the list that was collecting pushes is returned and new pushes go to the
		// other list.
		out = getOffBuffer();
		bufferFlipLock.unlock();
		
		//Buffers are safe to use with regards to #push().
		return out;
	}
	
	private ArrayList<OUT> getOnBuffer()
	{
		return bufferWhich ? bufferA : bufferB;
	}
	
	private ArrayList<OUT> getOffBuffer()
	{
		return bufferWhich ? bufferB : bufferA;
	}
}
