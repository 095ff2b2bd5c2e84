/*
 * Runs on the UI thread to show the loaded interstitial, optionally after a toast, once waitMillis
 * has passed since the last request. Earlier attempts reschedule themselves through
 * InterstitialRetryRunnable for the remaining time.
 */
package quatero.ads;

import android.widget.Toast;

import org.b.log.Logger;

final class InterstitialShowRunnable implements Runnable
{
	final InterstitialManager owner;

	InterstitialShowRunnable(InterstitialManager owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			if (this.owner.activity != null && this.owner.interstitialAd != null && this.owner.adsEnabled) {
				if (this.owner.toastEnabled) {
					Toast.makeText(this.owner.activity, this.owner.toastMessage, Toast.LENGTH_SHORT).show();
				}
				// For example, waitMillis 30000 with 12000 elapsed leaves 18000, so the check
				// repeats 18000 later; at 0 or below the ad is shown.
				long j = this.owner.waitMillis - this.owner.waitTimer.getElapsed();
				Logger.log(null, "FS ad wait time left (ms): " + j);
				if (j > 0) {
					Logger.log(null, "FS ad cannot show due to wait time left");
					// After release the handler is null, so the show is dropped instead of
					// rescheduled.
					if (this.owner.handler != null) {
						Logger.log(null, "FS rescheduled to be shown");
						this.owner.handler.postDelayed(new InterstitialRetryRunnable(this), j);
					}
					return;
				}
				// onCloseListener runs when the ad reports that it closed (AdEventListener).
				this.owner.interstitialAd.show();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
