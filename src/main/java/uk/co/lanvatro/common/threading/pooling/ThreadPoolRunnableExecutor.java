/*
 * Adapts a task to the pool by either wrapping another executor or handing a plain, returning or
 * void runnable to the base executor. It carries the thread, pool and slot id that ThreadPool sets
 * before starting it, so the task, given this object as parent, can reach them.
 */
package uk.co.lanvatro.common.threading.pooling;

import uk.co.lanvatro.common.threading.ExtendedReturnRunnable;
import uk.co.lanvatro.common.threading.ExtendedRunnable;
import uk.co.lanvatro.common.threading.ExtendedRunnableExecutor;

public class ThreadPoolRunnableExecutor<RETURN> extends ExtendedRunnableExecutor<ThreadPoolRunnableExecutor, RETURN> {

	private ExtendedRunnableExecutor<ThreadPoolRunnableExecutor, RETURN>	executor	= null;
	private Thread															thread		= null;
	private ThreadPool														pool		= null;
	private int																threadId	= -1;


	public ThreadPoolRunnableExecutor(ExtendedRunnableExecutor<ThreadPoolRunnableExecutor, RETURN> executor) {
		this.executor											= executor;
	}

	public ThreadPoolRunnableExecutor(Runnable standardRunnable) {
		super(standardRunnable);
	}

	public ThreadPoolRunnableExecutor(ExtendedReturnRunnable<ThreadPoolRunnableExecutor, RETURN> returnRunnable) {
		super(returnRunnable);
	}

	public ThreadPoolRunnableExecutor(ExtendedRunnable<ThreadPoolRunnableExecutor> voidRunnable) {
		super(voidRunnable);
	}

	/**
	 * Passes itself as parent so the task can read its slot id, thread and pool.
	 */
	public RETURN run() throws Throwable {
		return this.run(this);
	}

	/**
	 * A wrapped executor takes precedence; only the three runnable constructors leave it null and
	 * defer to the base class.
	 */
	@Override public RETURN run(ThreadPoolRunnableExecutor parent) throws Throwable {
		if(executor != null) {
			return executor.run(parent);
		} else {
			return super.run(parent);
		}
	}

	protected void setThread(Thread thread) {
		this.thread = thread;
	}

	protected void setPool(ThreadPool pool) {
		this.pool = pool;
	}

	protected void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public Thread getThread() {
		return thread;
	}

	public ThreadPool getPool() {
		return pool;
	}

	public int getThreadId() {
		return threadId;
	}
}
