/*
 * Builds empty requests, ignoring test devices.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request. A stand-in serves no real ads, so test devices change
 * nothing.
 */
public final class AdRequest {

	public static final class Builder {

		public final Builder addTestDevice(String deviceId) {
			return this;
		}

		public final AdRequest build() {
			return new AdRequest();
		}
	}
}
