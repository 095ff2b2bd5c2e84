/*
 * Initialization here does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service: there is no service to start, so initialize does nothing.
 */
public final class MobileAds {

	public static void initialize(Context context, String appId) {
	}
}
