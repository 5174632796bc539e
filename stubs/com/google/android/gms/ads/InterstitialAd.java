/*
 * Stand-in for the full-screen ad of Google Play services (com.google.android.gms.ads): the ad
 * service can't be had here. A load is answered with no fill, so nothing is ever loaded and show()
 * shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adUnitId == null)
			throw new IllegalStateException("loadAd needs an ad unit id");
		NoFill.answer(adListener);
	}

	public void show() {
		// nothing was loaded: nothing to show
	}
}
