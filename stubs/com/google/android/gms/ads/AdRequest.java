package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request. A stand-in serves no real ads, so test devices change
 * nothing.
 */
public final class AdRequest {

	public static final class Builder {

		/** Adds a test device. */
		public final Builder b(String deviceId) {
			return this;
		}

		/** Builds the request. */
		public final AdRequest a() {
			return new AdRequest();
		}
	}
}
