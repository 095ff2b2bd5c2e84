/*
 * Delayed task from InterstitialShowRunnable that checks readiness again through showIfReady once
 * the remaining wait has passed.
 */
package quatero.ads;

final class InterstitialRetryRunnable implements Runnable
{
	private InterstitialShowRunnable owner;

	InterstitialRetryRunnable(InterstitialShowRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.owner.showIfReady();
	}
}
