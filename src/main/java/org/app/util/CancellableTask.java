package org.app.util;

import org.b.log.Logger;

/**
 * A task that can be cancelled. A cancelled task no longer executes its
 * logic when run.
 * 
 */
public abstract class CancellableTask implements Runnable
{
	/**
	 * Passed to onExecute on every run; it can be changed between runs.
	 */
	public Object argument;

	/**
	 * Whether this task was aborted or killed.
	 */
	private boolean cancelled;

	private boolean started;

	/**
	 * The amount of times the task has ran (incremented once onExecute
	 * completes).
	 */
	private int runCount;

	/**
	 * Creates a new cancellable task.
	 */
	public CancellableTask()
	{
		super();
		this.cancelled = this.started = false;
		this.runCount = 0;
	}

	/**
	 * Returns true if this object is cancelled and should not continue to
	 * function.
	 * 
	 * @return True if this task is cancelled, false otherwise.
	 */
	public final boolean isCancelled()
	{
		return this.cancelled;
	}

	/**
	 * Cancels the execution of this task. This method sets the cancelled flag
	 * to true.
	 */
	public final void cancel()
	{
		this.cancelled = true;
	}

	/**
	 * Implementors' custom execution logic.
	 */
	public abstract void onExecute(final Object object);

	/**
	 * Calls the onExecute() implementor method and catches all errors and logs
	 * them.
	 */
	public void run()
	{
		// A cancelled task returns without calling onExecute, and does so on every later run too.
		if (this.cancelled)
		{
			this.cancelled = true;
			return;
		}

		try
		{
			// runCount rises only when onExecute returns normally. An Exception is logged and
			// swallowed without cancelling the task, so it runs again next time. An Error is not
			// caught.
			this.onExecute(this.argument);

			// Update with run count.
			this.runCount++;
		}
		catch (Exception e)
		{
			// Log the error, as we can continue execution..
			Logger.logException(e);
		}
	}
}
