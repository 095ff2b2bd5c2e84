/*
 * Retry task posted through the manager's handler. It forwards the load to the UI thread only
 * while an activity is held and ads are enabled, so a released or paused manager stops retrying.
 */
package quatero.ads;

final class AdPostRunnable implements Runnable
{
	final InterstitialManager owner;

	AdPostRunnable(InterstitialManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.activity != null && this.owner.adsEnabled) {
			this.owner.activity.runOnUiThread(new AdLoadRunnable(this));
		}
	}
}
