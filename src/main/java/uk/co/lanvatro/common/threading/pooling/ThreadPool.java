/*
 * Runs tasks, each on its own new thread, and keeps per-task state in parallel arrays indexed by a
 * slot id, holding the task's status, its thrown error and its result. A spawn polls while the
 * pool is full, claims a slot under a fair lock, then starts the thread and returns the slot id.
 * The thread writes its status, result or error back into that slot. Callers read results by id or
 * through the iterator, and call update to free disposed slots and rethrow a stored error.
 * utilization counts claimed slots and capacity caps it, with 0 meaning no cap.
 */
package uk.co.lanvatro.common.threading.pooling;

import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import uk.co.lanvatro.common.commentator.Commentator;
import uk.co.lanvatro.common.threading.ExtendedReturnRunnable;
import uk.co.lanvatro.common.threading.ExtendedRunnable;
import uk.co.lanvatro.common.threading.ExtendedRunnableExecutor;
import uk.co.lanvatro.common.threading.ThreadStatus;
import uk.co.lanvatro.common.threading.ThreadingUtil;
import uk.co.lanvatro.common.util.Array;

public class ThreadPool<RETURN> {

	private String		name							= null;
	/**
	 * Suffix for thread names, so a default pool names its threads Thread-0, Thread-1 and so on.
	 */
	private volatile long	threadUidForNaming 	=  0;

	private ReentrantLock							allocateLock					= new ReentrantLock(true);
	private Array<ThreadPoolRunnableExecutor>		handle							= null;

	private Array<ThreadStatus>						status							= null;
	private Array<Throwable>						exception						= null;
	private Array<RETURN>							result							= null;

	/**
	 * Maximum utilization before spawns wait; 0 means unbounded.
	 */
	private int										capacity						= 0;
	/**
	 * Raised by each allocation and lowered by each disposal; isFull and isEmpty read it.
	 */
	private int										utilization						= 0;

	public ThreadPool(String name) {
		this.name					= name;

		handle						= new Array<ThreadPoolRunnableExecutor>();

		status						= new Array<ThreadStatus>();
		exception					= new Array<Throwable>();
		result						= new Array<RETURN>();
	}

	public ThreadPool() {
		this("Thread");
	}

	public int spawn(Runnable runnable) throws Exception {
		return spawnFromPoolExecutor(new ThreadPoolRunnableExecutor<>(runnable));
	}

	public int spawn(ExtendedReturnRunnable<ThreadPoolRunnableExecutor, RETURN> runnable) throws Exception {
		return spawnFromPoolExecutor(new ThreadPoolRunnableExecutor<>(runnable));
	}

	public int spawn(ExtendedRunnable<ThreadPoolRunnableExecutor> runnable) throws Exception {
		return spawnFromPoolExecutor(new ThreadPoolRunnableExecutor<>(runnable));
	}

	public int spawn(ExtendedRunnableExecutor<ThreadPoolRunnableExecutor, RETURN> executor) throws Exception {
		return spawnFromPoolExecutor(new ThreadPoolRunnableExecutor<>(executor));
	}

	/**
	 * Polls until a slot is free, then binds the executor to the claimed id and to this pool
	 * before the thread starts, so the task sees both from its first line.
	 */
	public int spawnFromPoolExecutor(ThreadPoolRunnableExecutor<RETURN> executor) throws Exception {
		while(isFull()) {
			ThreadingUtil.join(1);
		}

		int id										= allocate();
		executor.setThreadId(id);
		executor.setPool(this);

		Thread thread								= new Thread(() -> {
			notifyRunning(id);

			try {
				result.set(id, executor.run());
				// A null result marks the slot DISPOSE so the next allocation or update can reuse
				// it; a non-null result stays COMPLETE until getResult reads it.
				status.set(id, result.get(id) == null ? ThreadStatus.DISPOSE : ThreadStatus.COMPLETE);
			} catch (Throwable err) {
				// The error is kept rather than rethrown on this thread; checkForErrors, run by
				// update, rethrows it to the caller.
				exception.set(id, err);
				status.set(id, ThreadStatus.ERRORED);
			}
		});

		thread.setName(this.name + "-" + threadUidForNaming++);
		executor.setThread(thread);

		thread.start();

		return id;
	}

	/**
	 * The lock guards both the scan and the status write, so two spawns never share a slot.
	 */
	private int allocate() throws Exception {
		int returnValue								= -1;

		allocateLock.lock();
		returnValue									= doAllocate();
		if(returnValue != -1) {
			notifyCreating(returnValue);
		}
		allocateLock.unlock();

		if(returnValue == -1) {
			throw new Exception("Out of space in the pool");
		}

		return returnValue;
	}

	/**
	 * Picks the lowest slot that is empty or marked DISPOSE. Reusing a DISPOSE slot first disposes
	 * it, which lowers utilization, then raises it again. Statuses [COMPLETE, DISPOSE, RUNNING]
	 * yield slot 1 with utilization unchanged, while [COMPLETE, RUNNING] yield new slot 2 and
	 * utilization one higher.
	 */
	private int doAllocate() {
		int index									= 0;
		ThreadStatus s								= null;
		boolean disposable							= false;

		while(index < status.size()) {
			s = status.get(index);
			disposable = s == ThreadStatus.DISPOSE;

			if(s == null || disposable) {
				if(disposable) {
					disposeThread(index);
				}

				utilization++;
				return index;
			}

			index++;
		}

		// Every slot is taken, so a new one is added at the end; set grows the arrays to fit it.
		utilization++;
		return index;
	}

	/**
	 * Frees every DISPOSE slot, then rethrows the first stored task error and frees that error's
	 * slot.
	 */
	public void update() throws Throwable {
		removeOldThreads();
		checkForErrors();
	}

	private void removeOldThreads() {
		ThreadStatus s								= null;

		for(int index=0; index<status.size(); index++) {
			s = status.get(index);

			if(s != null && s == ThreadStatus.DISPOSE) {
				disposeThread(index);
			}
		}
	}

	/**
	 * Clears every array at the slot so doAllocate sees it as empty; utilization is decremented
	 * unconditionally.
	 */
	private void disposeThread(int threadId) {
		utilization--;
		handle.set(threadId, null);
		status.set(threadId, null);
		exception.set(threadId, null);
		result.set(threadId, null);
	}

	/**
	 * Stops at the first slot holding an error, so one call surfaces at most one error; later
	 * errors wait for the next update.
	 */
	private void checkForErrors() throws Throwable {
		Throwable out								= null;

		for(int i=0; i<exception.size(); i++) {
			if(exception.has(i)) {
				out								= exception.remove(i);
				disposeThread(i);
				throw(out);
			}
		}
	}

	protected void notifyCreating(int threadId) {
		status.set(threadId, ThreadStatus.CREATING);
	}

	protected void notifyRunning(int threadId) {
		status.set(threadId, ThreadStatus.RUNNING);
	}

	protected void notifyComplete(int threadId, RETURN value) {
		status.set(threadId, ThreadStatus.COMPLETE);
		result.set(threadId, value);
	}

	protected void notifyErrored(int threadId, Throwable error) {
		status.set(threadId, ThreadStatus.ERRORED);
		exception.set(threadId, error);
	}

	/**
	 * Marks a slot reusable without clearing it; the clearing happens later in doAllocate or
	 * removeOldThreads.
	 */
	protected void notifyDispose(int threadId) {
		status.set(threadId, ThreadStatus.DISPOSE);
	}

	/**
	 * Reading a result frees its slot, so a second call for the same id returns null. A slot that
	 * is still running, or already free, is left as it is.
	 */
	public RETURN getResult(int threadId) {
		RETURN out									= result.get(threadId);
		if(out != null || status.get(threadId) == ThreadStatus.DISPOSE) {
			disposeThread(threadId);
		}
		return out;
	}

	/**
	 * Walks the result slots in order, with hasNext skipping empty ones. next reads through
	 * getResult, so iterating frees each slot it returns. next relies on hasNext having moved the
	 * index past empty slots.
	 */
	public Iterator<RETURN> getResultIterator() {
		return new Iterator<RETURN>() {

			int index									= 0;

			@Override public boolean hasNext() {
				while(index < result.size()) {
					if(result.get(index) != null) {
						return true;
					}
					index++;
				}

				return false;
			}

			@Override public RETURN next() {
				return getResult(index++);
			}
		};
	}

	public int getUtilization() {
		return utilization;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int cap) {
		this.capacity								= cap;
	}

	public boolean isEmpty() {
		return utilization == 0;
	}

	public boolean isFull() {
		return capacity != 0 && utilization == capacity;
	}

	/**
	 * A COMPLETE slot whose result is unread counts as not complete until getResult frees it.
	 */
	public boolean isComplete(int threadId) {
		if(status.get(threadId) == null) {
			return true;
		}

		if(status.get(threadId) == ThreadStatus.DISPOSE) {
			return true;
		}

		return false;
	}

	public void waitForAllComplete() throws Throwable {
		update();

		// Every slot is counted, as a capacity of 0 sets no limit.
		int completed								= 0;
		for(int i=0; i<status.size(); i++) {
			if(isComplete(i)) {
				completed++;
			}
		}

		if(completed == status.size()) {
			Commentator.msg("All threads are completed");
			return;
		}

		// Logs the waiting count only when it changed since the previous call; each call checks
		// once and returns without blocking.
		if(completed != waitForAllComplete_last) {
			Commentator.msg("Waiting for " + (status.size() - completed) + " threads to complete");
		}

		waitForAllComplete_last					= completed;
	}

	/**
	 * Completed count from the previous call; it starts at -1 so the first call always logs.
	 */
	private int waitForAllComplete_last			= -1;
}
