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

	/** Sets the ad unit id. */
	public final void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Sets the listener. */
	public final void a(AdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad for the request; a load without an ad unit id fails as an invalid request. */
	public final void a(final AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adUnitId == null || adUnitId.length() == 0) {
					listener.a(1);
					return;
				}
				loaded = true;
				listener.a();
			}
		});
	}

	/** Shows the loaded ad; without one nothing happens. */
	public final void a() {
		if (!this.loaded) {
			return;
		}
		this.loaded = false;
		this.listener.b();
		this.listener.c();
	}
}
