package org.b.anim;

import org.app.util.ProgressTimer;

/**
 * Interpolates a two-element float array from start to end values over the timer's duration.
 * start can run it from end to start (reverse), after a delay, for several cycles, and with yoyo
 * every other cycle backwards.
 */
public final class FloatAnimation extends ProgressTimer {
	private float[] startValues;
	private float[] endValues;
	private float[] values;
	private float[] deltas;
	private boolean yoyo = false;
	private boolean reversed = false;
	
	public final float[] getValues() {
		return this.values;
	}
	
	public final float[] getEndValues() {
		return this.endValues;
	}
	
	private void resetDeltas() {
		if (this.deltas != null) {
			for (int i = 0; i < this.deltas.length; i++) {
				this.deltas[i] = 0.0f;
			}
		}
	}
	
	public final void start(float startX, float startY, float endX, float endY, boolean reverse, float delay, float duration, int repeat, boolean yoyo) {
		// reverse runs from the end values to the start values
		if (reverse) {
			float swap = startX;
			startX = endX;
			endX = swap;
			swap = startY;
			startY = endY;
			endY = swap;
		}
		if (this.values == null) {
			this.values = new float[] { startX, startY };
		} else {
			this.values[0] = startX;
			this.values[1] = startY;
		}
		if (this.startValues == null) {
			this.startValues = new float[] { startX, startY };
		} else {
			this.startValues[0] = startX;
			this.startValues[1] = startY;
		}
		if (this.endValues == null) {
			this.endValues = new float[] { endX, endY };
		} else {
			this.endValues[0] = endX;
			this.endValues[1] = endY;
		}
		this.deltas = null;
		this.yoyo = yoyo;
		this.reversed = reverse;
		// A delay starts the timer before zero; values hold at the start until it has passed.
		reset(-delay, duration, repeat);
	}
	
	@Override
	public final boolean advance(float delta) {
		boolean finished = true;
		float newProgress = this.progress + delta;
		if (isFinished()) {
			resetDeltas();
		} else {
			boolean hasDeltas = this.deltas != null;
			this.progress = newProgress;
			// A zero duration skips the division below, and the duration check then snaps straight
			// to the end values.
			if (this.duration != 0.0f) {
				if (hasDeltas) {
					// Copy the previous values first so each delta becomes new value minus old
					// value.
					System.arraycopy(this.values, 0, this.deltas, 0, this.deltas.length);
				}
				// Linear fraction of the cycle, e.g. progress 0.5 of duration 2 gives 0.25 of the
				// way from start to end.
				float dt = Math.max(0.0f, this.progress) / this.duration;
				for (int i = 0; i < this.startValues.length; i++) {
					this.values[i] = this.startValues[i] + ((this.endValues[i] - this.startValues[i]) * dt);
					if (hasDeltas) {
						this.deltas[i] = this.values[i] - this.deltas[i];
					}
				}
			}
			if (hasDeltas && this.progress == 0.0f) {
				resetDeltas();
			}
			if (this.progress >= this.duration) {
				resetDeltas();
				// Snap to the exact end values so float rounding never leaves the last frame
				// short.
				System.arraycopy(this.endValues, 0, this.values, 0, this.values.length);
				this.completedCount++;
				// A completed cycle that is not the last restarts at zero; with yoyo, start and
				// end swap so the next cycle runs backwards.
				if (!isFinished()) {
					this.progress = 0.0f;
					if (this.yoyo) {
						this.reversed = this.reversed ? false : true;
						for (int i = 0; i < this.startValues.length; i++) {
							float tmp = this.startValues[i];
							this.startValues[i] = this.endValues[i];
							this.endValues[i] = tmp;
						}
					}
				}
			} else {
				finished = false;
			}
		}
		return finished;
	}
}
