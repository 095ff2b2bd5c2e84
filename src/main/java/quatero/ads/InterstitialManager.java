/*
 * Loads and shows one full-screen interstitial for an activity. requestInterstitial builds a
 * request with any test devices and restarts the wait timer. AdEventListener marks the ad ready
 * and may call showIfReady, which hands the show to InterstitialShowRunnable on the UI thread.
 * That runnable waits until waitMillis has passed since the last request. Failed loads are retried
 * through retryRunnable on the handler. After release drops the ad, activity and handler, queued
 * retries and show attempts do nothing.
 */
package quatero.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.b.log.Logger;
import org.ixveno.Stopwatch;

import java.util.ArrayList;

public final class InterstitialManager extends ActivityHolder
{
	boolean retryOnFail;
	public boolean toastEnabled;
	public String toastMessage;
	private ArrayList testDeviceIds;

	private String adUnitId;
	InterstitialAd interstitialAd;
	Runnable onCloseListener;
	boolean adsEnabled;
	boolean adShowing;
	boolean showWhenLoaded;
	/**
	 * Minimum time in milliseconds between a request and showing its ad, measured by waitTimer.
	 */
	long waitMillis;
	/**
	 * Retries left after load failures; AdEventListener decrements it.
	 */
	int retryCount;
	Runnable retryRunnable;
	Stopwatch waitTimer;
	Handler handler;

	/**
	 * new Handler() binds to the calling thread's looper, so this has to be built on a thread that
	 * has one, such as the UI thread; any failure is only logged.
	 */
	public InterstitialManager(Activity activity, String adUnitId, String str2, boolean z) {
		super(activity);
		this.testDeviceIds = new ArrayList();
		this.toastEnabled = false;
		this.toastMessage = "Loading ADs";
		this.adsEnabled = true;
		this.adShowing = false;
		this.showWhenLoaded = false;
		this.waitMillis = 30000;
		this.retryOnFail = false;
		this.retryCount = 5;
		this.retryRunnable = new AdPostRunnable(this);
		try {
			this.handler = new Handler();
			this.showWhenLoaded = z;
			this.waitTimer = new Stopwatch();
			this.adUnitId = adUnitId;
			createAd();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public final void addTestDevice(String str) {
		this.testDeviceIds.add(str);
	}

	public final void setRetryOnFail(boolean z) {
		this.retryOnFail = z;
	}

	@SuppressLint("MissingPermission")
    public final void requestInterstitial() {
		try {
			if (!this.adsEnabled) {
				Logger.log(null, "request_new_interstitial(): ads cannot be shown. Return.");
				return;
			}
			if (this.interstitialAd == null) {
				createAd();
			}
			AdRequest.Builder aBuilder = new AdRequest.Builder();
			int i = 0;
			while (i < this.testDeviceIds.size()) {
				aBuilder.addTestDevice((String) this.testDeviceIds.get(i));
				i++;
			}
			AdRequest request = aBuilder.build();
			// Restarting the timer here makes the wait in InterstitialShowRunnable count from this
			// request.
			this.waitTimer.restart();
			this.interstitialAd.loadAd(request);
			Logger.log(null, "request_new_interstitial() end");
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public final void setOnCloseListener(Runnable runnable) {
		this.onCloseListener = runnable;
	}

	private void createAd() {
		try {
			this.interstitialAd = new InterstitialAd(this.activity);
			this.interstitialAd.setAdUnitId(this.adUnitId);
			this.interstitialAd.setAdListener(new AdEventListener(this));
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public final void showWhenReady() {
		if (this.interstitialAd == null) {
			createAd();
		}
		requestInterstitial();
	}

	/**
	 * Returns quietly after release, because the handler is then null.
	 */
	public final void postDelayed(Runnable runnable, long j) {
		if (this.handler == null) {
			return;
		}
		this.handler.postDelayed(runnable, j);
	}

	public final void release() {
		this.interstitialAd = null;
		this.activity = null;
		this.handler = null;
	}

	public final void setAdsEnabled(boolean z) {
		this.adsEnabled = z;
	}

	public final void showIfReady() {
		// All four conditions must hold; AdEventListener sets adShowing when an ad loads.
		if (this.adShowing && this.activity != null && this.interstitialAd != null && this.adsEnabled) {
			this.activity.runOnUiThread(new InterstitialShowRunnable(this));
		}
	}
}
