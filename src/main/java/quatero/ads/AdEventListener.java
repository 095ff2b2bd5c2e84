/*
 * Reacts to interstitial events for its manager. The adShowing flag tracks whether a loaded ad is
 * available. When an ad closes, the close listener runs. When showWhenLoaded is set, a loaded ad
 * is shown at once, and failed loads schedule retries.
 */
package quatero.ads;

import com.google.android.gms.ads.AdListener;

import org.b.log.Logger;

final class AdEventListener extends AdListener
{
	private InterstitialManager owner;

	AdEventListener(InterstitialManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onAdClosed() {
		this.owner.adShowing = false;
		Logger.log(null, "Interstitial: onAdClosed");
		if (this.owner.onCloseListener != null) {
			this.owner.onCloseListener.run();
		}
	}

	@Override
	public final void onAdFailedToLoad(int i) {
		this.owner.adShowing = false;
		String str = "";
		// Codes outside 0 to 3 are logged with an empty message.
		switch (i) {
		case 0:
			str = "Internal error";
			break;
		case 1:
			str = "Invalid request";
			break;
		case 2:
			str = "Network Error";
			break;
		case 3:
			str = "No fill";
			break;
		}
		Logger.log(null, "Interstitial: onAdFailedToLoad: ErrorCode: " + i + " ErrorMsg: " + str);
		if (this.owner.retryOnFail) {
			// With the initial count of 5, counts 4 to 1 retry after 2 seconds and a count of 0
			// retries once more after 5 seconds. A negative count stops retrying, and nothing here
			// resets the count.
			this.owner.retryCount--;
			Logger.log(null, "fs ad retry count: " + this.owner.retryCount);
			if (this.owner.retryCount <= 0) {
				if (this.owner.retryCount == 0) {
					Logger.log(null, "FS ad not available. Retrying last time after few seconds.");
					this.owner.postDelayed(this.owner.retryRunnable, 5000);
				}
			} else {
				Logger.log(null, "FS ad not available. Retrying after few seconds.");
				this.owner.postDelayed(this.owner.retryRunnable, 2000);
			}
		}
	}

	@Override
	public final void onAdLeftApplication() {
		this.owner.adShowing = false;
		Logger.log(null, "Interstitial: onAdLeftApplication");
	}

	@Override
	public final void onAdOpened() {
		Logger.log(null, "Interstitial: onAdOpened");
	}

	@Override
	public final void onAdLoaded() {
		// adShowing marks a loaded ad as ready, and showIfReady requires it to be true.
		this.owner.adShowing = true;
		Logger.log(null, "Interstitial: onAdLoaded");
		if (this.owner.showWhenLoaded) {
			this.owner.showIfReady();
		}
	}
}
