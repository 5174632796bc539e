/*
 * Stand-in for the banner ad view of Google Play services (com.google.android.gms.ads): the ad
 * service can't be had here. A load is answered with no fill, so the view never shows anything.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;
	private boolean destroyed;


	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adUnitId == null || adSize == null)
			throw new IllegalStateException("loadAd needs an ad unit id and an ad size");
		if (!destroyed)
			NoFill.answer(adListener);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		destroyed = true;
		adListener = null;
	}
}
