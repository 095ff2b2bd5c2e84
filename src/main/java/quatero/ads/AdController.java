/*
 * Front for a single interstitial ad manager. init starts the mobile ads SDK, then builds and
 * configures the manager. The other methods turn loading and showing on or off, or release the
 * manager. If no manager was created, those methods do nothing.
 */
package quatero.ads;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

import org.b.log.Logger;

public final class AdController
{
	private InterstitialManager ad;
	private boolean enabled;

	@SuppressLint("MissingPermission")
    public final void init(boolean enabled, boolean adsEnabled, Activity activity, String appId, String adUnitId, boolean showWhenLoaded, String[] testDeviceIds, boolean bool1, boolean bool2, Runnable onCloseListener)
	{
		this.enabled = enabled;
		if (!this.enabled) return;
		

		try {
			MobileAds.initialize(activity, appId);
		} catch (Exception e) {
			Logger.logException(e);
		}
		try {
			// An empty unit ID or an already existing manager skips creation, so calling init
			// again does not build a second manager.
			if (adUnitId.length() > 0 && this.ad == null) {
				this.ad = new InterstitialManager(activity, adUnitId, null, showWhenLoaded);
				if (testDeviceIds != null) {
					for (String testDeviceId : testDeviceIds) {
						this.ad.addTestDevice(testDeviceId);
					}
				}
				this.ad.toastEnabled = false;
				this.ad.setRetryOnFail(true);
				// This must come before showWhenReady, because with adsEnabled false the first
				// request returns without loading.
				this.ad.setAdsEnabled(adsEnabled);
				this.ad.showWhenReady();
				this.ad.setOnCloseListener(onCloseListener);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public final void resumeAds() {
		if (this.ad != null) {
			this.ad.setAdsEnabled(true);
		}
	}

	public final void pauseAds() {
		if (this.ad != null) {
			this.ad.setAdsEnabled(false);
		}
	}

	public final void destroy() {
		try {
			if (this.ad == null) {
				return;
			}
			this.ad.release();
			// Cleared so that a later init can build a new manager.
			this.ad = null;
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
