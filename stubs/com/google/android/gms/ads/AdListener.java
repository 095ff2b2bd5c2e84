package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: a loaded, a(int) failed to load with an error code,
 * b opened, c closed, d left the application.
 */
public class AdListener {

	public void a() {
	}

	public void a(int errorCode) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
