package org.app.util;

import org.b.log.Logger;

/**
 * A runnable for multiple tasks. 
 * 
 */
public final class TaskRunner
{
	private final ObjectList tasks;

	/**
	 * Creates a new task runner. The returned instance can have children added
	 * to it. To execute all the items added, call the runAll() method.
	 */
	public TaskRunner()
	{
		this.tasks = new ObjectList();
	}

	/**
	 * Adds the specified task to the list for running.
	 * 
	 * @param task
	 *            The task to add.
	 */
	public final void addTask(final CancellableTask task)
	{
		this.tasks.add(task);
	}

	/**
	 * Executes all tasks sequentially, ignoring existing errors. Cancelled
	 * tasks are removed instead.
	 */
	public final void runAll()
	{
		// Works on a snapshot, so removing cancelled tasks does not disturb the loop. Tasks added
		// during this call run on the next one.
		final Object[] allTasks = this.tasks.toArray();

		if(allTasks == null) 
		{
			return;
		}
		
		for (final Object obj : allTasks)
		{
			try
			{
				final CancellableTask task = (CancellableTask) obj;

				if(task == null) 
				{
					continue;
				}
				
				// A cancelled task is removed the first time it is seen here and is never run
				// again.
				if (task.isCancelled())
				{
					tasks.remove(obj);
				} 
				else 
				{
					task.run();
				}
			}
			catch (Exception e)
			{
				// Each failure is logged on its own, so one failing task does not stop the rest.
				Logger.logException(e);
			}
		}
	}
}
