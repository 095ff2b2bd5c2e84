/*
 * Empty callbacks for subclasses to override.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: an ad loaded, failed to load with an error code, opened,
 * closed, or left the application.
 */
public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
