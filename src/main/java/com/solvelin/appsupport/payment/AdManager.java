/*
 * Chooses which kind of ad an activity may show, using app settings and in-app billing, and
 * manages the banner and interstitial ads for that activity. Calls for interstitials pass through
 * _canShowInterstitial and go on to AdHelper, or else report a status code to the listener. The
 * banner path resolves the ad type, possibly waiting on billing, and then builds the banner once
 * on the main thread into the holder layout. The host activity must forward onResume, onPause and
 * onDestroyView so the visible ad is resumed, paused and destroyed.
 */
package com.solvelin.appsupport.payment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.appsupport.runnables.Runnable1;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalvotec.ads.AdHelper;
import com.zalvotec.ads.InterstitialAdLoader;
import com.zalvotec.analytics.A;
import com.zalvotec.debug.D;

import java.util.Calendar;

public class AdManager {
	
	/** Returns the stored "show_ads" preference; when it is off, turns it on (and stores it) once AdHelper reports that the last interstitial was shown more than 168 hours (a week) ago. */
	public static boolean initialiseShowAds(Context context) {
		SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to false when the preference was never stored.
		boolean showAds = sPrefs.getBoolean("show_ads", false);
		if (!showAds) {
			// A null result means the time since the last interstitial is unknown, which is
			// treated as not yet passed.
			Boolean timePassed = AdHelper.isTimeSinceLastInterstitialShown(context, Calendar.HOUR, 168);
			if (timePassed != null && timePassed) {
				showAds = true;
				sPrefs.edit().putBoolean("show_ads", showAds).commit();
			}
		}
		return showAds;
	}


	public static enum AdType { NONE, BANNER, INTERSTITIAL }
	BaseActivity<?,?,?> activity;
	protected AdManagerEventsListener eventsListener;
	/**
	 * initialised becomes true as soon as a build is scheduled, before adView exists.
	 */
	public static class AdInfo {
		public AdView adView;
		public boolean
				initialised = false;
	}
	AdInfo adVisible;		// $adBanner while shown, otherwise null
	public AdInfo adBanner = new AdInfo();
	public AdInfo adInterstitial = new AdInfo();
	/**
	 * Holds the same two AdInfo objects as the fields, so the loops over it see every change to
	 * their adView.
	 */
	protected AdInfo[] ads = new AdInfo[] { adInterstitial, adBanner };
	protected LinearLayout adHolder;
	
	

	public AdManager(BaseActivity<?,?,?> a, AdManagerEventsListener eventsListener) {
		activity = a;
		this.eventsListener = eventsListener;
	}

	public void logInstalls() {}

	public void preloadInterstitialAdIfAppropriate() {
		try  {
			// Any failure while checking or preloading is caught and reported here, so callers
			// never get an exception.
			if (!_canShowInterstitial(false))
				return;
			
			AdHelper.preloadInterstitialAd(activity, _getInterstitialAdCode());
		} catch (Throwable e) {
			e.printStackTrace();
			A.sendDebugEvent("AdManager.preloadInterstitialAd() error", "e=" + D.getExceptionInfo(e));
		}
	}

	public void showInstallTimeInterstitialAdIfAppropriate(InterstitialAdLoader.InterstitialAdEventsListener finishListener) {
		// If the interstitial is not allowed, the listener still gets a finish call with a status
		// code, so a waiting caller can go on.
		if (_canShowInterstitial(true)) 
			AdHelper.showInterstitialAdWithProgress(activity, _getInterstitialAdCode(), finishListener);
		else if (finishListener != null)
			finishListener.onInterstitialAdFinished(InterstitialAdLoader.STATUS_CODE_ERROR_INSTALL_TIME_INTERSTITIAL_INAPPLICABLE);
	}

	public void showInterstitialAdIfPreloaded(InterstitialAdLoader.InterstitialAdEventsListener listener) {
		if (_canShowInterstitial(false))
			AdHelper.showInterstitialAdIfPreloaded(activity, _getInterstitialAdCode(), listener);
		else if (listener != null)
			listener.onInterstitialAdFinished(InterstitialAdLoader.STATUS_CODE_ERROR_INTERSTITIALS_DISABLED);
	}

	protected String _getInterstitialAdCode() {
		// getAdCode(true) picks the interstitial string resource; the banner build passes false.
		return activity.getString(activity.getAdCode(true));
	}

	protected boolean _canShowInterstitial(boolean installTime) {
		AdType adType = _getKnownAdTypeQuick();
		// An unknown type (null, billing still pending) counts as allowed.
		if (adType == AdType.INTERSTITIAL || adType == null)
			return true;
		// At install time an interstitial is also allowed for any ad type, NONE included, if
		// neither a progress dialog nor an interstitial has ever been shown (both counters 0).
		if (installTime) {
			int progShown = AdHelper.getInterstitialAdsProgressDialogShown(activity);
			int adsShown = AdHelper.getInterstitialAdsShown(activity);
			if (progShown == 0 && adsShown == 0)
				return true;
		}
		return false;
	}

	public void setBannerAdHolder(LinearLayout adHolderLayout) {
		adHolder = adHolderLayout;
		// The holder stays hidden until a banner is actually shown.
		if (adHolderLayout != null)
			adHolderLayout.setVisibility(View.GONE);
	}
	
	public void updateBannerAdWithIAPCheck() {
		updateBannerAdWithIAPCheck(false);
	}
	
	public void updateBannerAdWithIAPCheck(final boolean forceHideAds) {
		_getAdTypeAsync(new Runnable1<AdType>() {
			public void run(AdType a) {
				// Shows the banner only for a resolved BANNER type; forceHideAds hides it whatever
				// the type.
				_updateBannerAd(a == AdType.BANNER && !forceHideAds);
			}
		});
	}
	
	protected void _updateBannerAd(boolean show) {
		if (show) {
			adVisible = adBanner;
			_toggleAdBanner(true);
		}
		else {
			adVisible = null;
			if (adHolder != null)
				adHolder.setVisibility(View.GONE);
			// Hiding a banner that was built destroys it, so the next show builds a fresh one.
			if (adBanner.initialised)
				resetAdBanner();
		}
	}
	
	public void onResume() {
		if (adVisible != null && adVisible.adView != null) 
			AdHelper.resumeAd(adVisible.adView);
	}
	
	public void onPause() {
		if (adVisible != null && adVisible.adView != null) 
			AdHelper.pauseAd(adVisible.adView);
	}
	
	public void onDestroyView() {
		try {
			for (AdInfo ad : ads) 
				if (ad.adView != null) {
					AdHelper.destroyAd(ad.adView);
					ad.adView = null;
				}
			adVisible = null;
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	protected void _toggleAdBanner(boolean show) {
		// show or hide the actual ad object
		if (show) {
			if (!adVisible.initialised) {
				adVisible.initialised = true;
				
				// Marking the banner initialised before the task runs stops repeated calls from
				// scheduling a second build. The empty background step only defers the build to
				// onPostExecute on the main thread.
				new AsyncTask<Void, Void, Void>() {
					protected Void doInBackground(Void...arg0) {
						return null;
					}
					
					protected synchronized void onPostExecute(Void result) {
						// build the banner and add it to the holder
						if (activity.isExiting() || adVisible == null)
							return;
						
						adVisible.adView = AdHelper.buildAd(activity, AdSize.BANNER, activity.getString(activity.getAdCode(false)));
						if (adVisible.adView != null) {
							D.w("adHolder=" + adHolder);
							if (adHolder != null)
								adHolder.addView(adVisible.adView, 0);
						}
						
						_updateAdLayout();
						if (eventsListener != null)
							eventsListener.onAdShown();
					}
				}.execute();
			}
			// Runs for every show request, so a banner that was already built is made visible and
			// resumed at once.
			_updateAdLayout();
			if (eventsListener != null)
				eventsListener.onAdShown();
		}
		if (adHolder != null)
			adHolder.setVisibility(!show ? View.GONE : View.VISIBLE);
	}
	
	protected void _updateAdLayout() {
		for (int i=0; i<ads.length; i++) {
			// these werent initialised yet, most likely
			AdInfo ad = ads[i];
			if (ad == null || ad.adView == null)
				continue;

			// Only the visible ad is resumed; every other built ad is hidden and paused.
			if (ad == adVisible) {
				ad.adView.setVisibility(View.VISIBLE);
				AdHelper.resumeAd(ad.adView);
			}
			else {
				ad.adView.setVisibility(View.GONE);
				AdHelper.pauseAd(ad.adView);
			}
		}
	}
	
	protected void _getAdTypeAsync(Runnable1<AdType> callback) {
		// Two retries allow up to three billing checks before giving up.
		_getAdTypeAsync(callback, 2);
	}
	
	protected void _getAdTypeAsync(final Runnable1<AdType> callback, final int retriesLeft) {
		AdType adType = _getKnownAdTypeQuick();
		if (adType != null) {
			callback.run(adType);
		}
		else {
			InAppBillingHelper.canShowAdsAsync(activity, new Runnable() {
				public void run() {
					Boolean canShowAds = InAppBillingHelper.canShowAds(activity);
					// While billing is still unknown, this queries billing again with one retry
					// fewer. Example: 2, then 1, then 0; at 0 it falls through and a still-unknown
					// type becomes NONE.
					if (canShowAds == null && retriesLeft != 0) {
						_getAdTypeAsync(callback, retriesLeft - 1);
						return;
					}
					
					// can return null here if canShowAds === null
					AdType t = _getKnownAdTypeQuick();
					callback.run(t != null ? t : AdType.NONE);
				}
			});
		}
	}

	// note: returns null while in-app billing cannot yet tell whether ads may be shown
	protected AdType _getKnownAdTypeQuick() {
		// With ads off in settings the answer is NONE, and billing is never queried.
		if (!activity.app.settShowAds)
			return AdType.NONE;

		Boolean canShowAds;
		// Billing is consulted only when in-app purchases are enabled; otherwise ads are always
		// allowed.
		if (activity.app.settInAppPurchases)
			canShowAds = InAppBillingHelper.canShowAds(activity);
		else
			canShowAds = true;
		if (canShowAds == null)
			return null;
		if (canShowAds)
			return "banner".equals(activity.app.settAdType) ? AdType.BANNER : AdType.INTERSTITIAL;

		return AdType.NONE;
	}
	
	public void reset() {
		D.w("");
		if (adBanner.initialised)
			resetAdBanner();
	}
	
	public void resetAdBanner() {
		D.w("");
		if (adBanner.adView != null) {
			// The view is detached from its parent before being destroyed so the holder no longer
			// lays it out.
			ViewParent prt = adBanner.adView.getParent();
			if (prt != null)
				((ViewGroup) prt).removeView(adBanner.adView);
			
			AdHelper.destroyAd(adBanner.adView);
		}
		adBanner.adView = null;
		// Clearing the flag lets the next _toggleAdBanner(true) build a new banner.
		adBanner.initialised = false;
	}
}
