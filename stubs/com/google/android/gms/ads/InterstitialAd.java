/*
 * Fake full-screen ad: loading posts success, or error 1 without an ad unit id, to the main
 * looper, and show fires opened then closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's full-screen ad. Loading posts "loaded" to the main thread, as the
 * service reports it later; showing displays nothing and reports opened, then closed.
 */
public final class InterstitialAd {

	private String adUnitId;
	private AdListener listener = new AdListener();
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public final void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public final void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad for the request; a load without an ad unit id fails as an invalid request. */
	public final void loadAd(final AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId == null || adUnitId.length() == 0) {
					listener.onAdFailedToLoad(1);
					return;
				}
				loaded = true;
				listener.onAdLoaded();
			}
		});
	}

	/** Shows the loaded ad; without one nothing happens. */
	public final void show() {
		if (!this.loaded) {
			return;
		}
		this.loaded = false;
		this.listener.onAdOpened();
		this.listener.onAdClosed();
	}
}
