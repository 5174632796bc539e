/*
 * Stand-in for the ad service's listener of Google Play services (com.google.android.gms.ads):
 * the ad service can't be had here. Called members only; every callback does nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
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
