package org.app.util;

/**
 * Represents a steppable object. This is similar to Runnable, except it can
 * tell whether it is done.
 * 
 */
public interface Steppable
{
	/**
	 * When implemented by instances, this should do the work of one step.
	 */
	public abstract void step();

	/**
	 * Returns true if the Steppable is completed and can be removed from the
	 * tick execution thread.
	 * 
	 * @return True if the Steppable is complete and can be removed, false if it
	 *         should continue to be executed.
	 */
	public abstract boolean isDone();
}
