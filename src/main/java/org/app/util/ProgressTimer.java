package org.app.util;

/**
 * Counts time elapsed relative to a duration. This class encapsulates the logic
 * required for a progressive timer.
 * 
 * <p>
 * To find out whether the timer has completed(finished) call isFinished(). When
 * the timer has been used, and it needs to be reapplied for a different
 * timespan, it needs to be reset by calling reset( position, duration, repeat ).
 * </p>
 * 
 */
public class ProgressTimer
{
	/**
	 * The time that has passed for the current loop.
	 */
	protected float progress;

	/**
	 * The interval that the timer needs to reach for this cycle to be finished.
	 */
	protected float duration;

	/**
	 * The amount of times the timer needs to execute. If this is -1, it will never finish.
	 */
	private int repeatCount;

	/**
	 * The count of the completed cycles.
	 */
	protected int completedCount;

	/**
	 * Creates a new timer with a duration of 1 and a single cycle.
	 * 
	 */
	public ProgressTimer()
	{
		this.progress = 0;
		this.completedCount = 0;
		this.duration = 1;
		this.repeatCount = 1;
	}

	/**
	 * Returns true if the timer has completed as many cycles as required;
	 * false otherwise. If the repeat count is -1, this will always return
	 * false.
	 * 
	 * @return True if the interval has reached and hence the action needs to be
	 *         finished.
	 */
	public final boolean isFinished()
	{
		// Only -1 means endless. A repeat of 0 or another negative value counts as finished at
		// once.
		if (this.repeatCount == -1)
		{
			return false;
		}

		return this.completedCount >= this.repeatCount;
	}

	/**
	 * Sets the timer to an initial position within the progress and resets some
	 * of the state.
	 * 
	 * @param position
	 *            The position to initiate the timer to.
	 * @param duration
	 *            The duration of the entire cycle. From initial position to
	 *            completion.
	 * @param repeat
	 *            The amount of cycles to run, or -1 to never finish.
	 */
	public final void reset(final float position, final float duration, final int repeat)
	{
		this.progress = position;
		this.duration = duration;
		this.completedCount = 0;
		this.repeatCount = repeat;
	}

	/**
	 * Returns the ratio of time spent relative to the duration. If this timer
	 * is finished, it will always return 1.
	 * 
	 * @return The ratio. Can be used in linear interpolators to calculate
	 *         current positions or values.
	 */
	public final float getRatio()
	{
		if (this.isFinished())
		{
			return 1;
		}

		// Guards the division below, so a zero duration reports 0 rather than NaN or infinity.
		if (this.duration == 0)
		{
			return 0;
		}

		// Stays below 1 while running, because progress is reset to 0 whenever a cycle completes.
		return this.progress / this.duration;
	}

	/**
	 * Updates the timer with the amount of time passed. This returns true or
	 * false to signal whether the interval has reached the limits or not.
	 * 
	 * @param delta
	 *            The amount of time passed.
	 * @return True if the timer has reached the end, false otherwise.
	 */
	public boolean advance(final float delta)
	{
		if (this.isFinished())
		{
			return true;
		}

		this.progress += delta;

		// Time beyond the duration is dropped, not carried over. With duration 1, progress 0.9 and
		// delta 0.3, the cycle completes and progress restarts at 0, not 0.2. One call completes
		// at most one cycle, however large the delta.
		if (this.progress >= this.duration)
		{
			this.progress = this.duration;
			this.completedCount++;
			this.progress = 0;

			// True is returned at the end of every cycle, not only the last, and on every call
			// once finished.
			return true;
		}

		return false;
	}
}
