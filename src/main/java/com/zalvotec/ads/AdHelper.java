/*
 * Builds Google Mobile Ads banner views and shows interstitial ads, spacing interstitials by a
 * reshow interval that shrinks as the user's own open rate rises. An interstitial request first
 * passes the interval check, then runs on the main thread, optionally under a progress dialog,
 * against an InterstitialAdLoader cached per ad unit and screen orientation. IAELWrapper sits
 * between the loader and the caller's listener, dismissing the shared static dialog and recording
 * show times and open counts in default SharedPreferences. Those counters feed getUserCTRMid and
 * so the next interval; the dialog field and the loader map are static state shared by all
 * callers.
 */
package com.zalvotec.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zalvotec.ad.playservices.R;
import com.zalvotec.ads.InterstitialAdLoader.InterstitialAdEventsListener;
import com.zalvotec.analytics.A;
import com.zalvotec.debug.D;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class AdHelper {
	protected static final boolean DEBUG = false;
	/**
	 * Shared formatter for stored show times; SimpleDateFormat keeps mutable state while parsing
	 * and formatting, so every use below works on a clone.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH);
	public static final String SETT_INTERSTITIAL_AD_LAST_SHOW_TIME_KEY = "interstitial_ad_last_show_time";
	public static final String SETT_INTERSTITIAL_ADS_SHOWN_KEY = "interstitial_ads_shown";
	public static final String SETT_INTERSTITIAL_ADS_OPENED_KEY = "interstitial_ads_opened";
	public static final String SETT_INTERSTITIAL_ADS_PROGRESS_DIALOG_SHOWN_KEY = "interstitial_ads_progress_dialog_shown";
	/**
	 * Keyed by ad unit id followed by the orientation number, so each orientation keeps its own
	 * loader and preloaded ad.
	 */
	protected static ConcurrentHashMap<String, InterstitialAdLoader> interstitialAds = new ConcurrentHashMap<String, InterstitialAdLoader>();
	/**
	 * Only one progress dialog is tracked; starting a new one overwrites the reference to any
	 * earlier one.
	 */
	protected static ProgressDialog progressDialog;

	/**
	 * Reshow intervals in minutes for a user who opens no ads (360), one who opens at the average
	 * rate (60) and one who opens every ad (30).
	 */
	protected static double RESHOW_INTERVAL_MINS_LOW_CTR = 6 * 60;
	protected static double RESHOW_INTERVAL_MINS_AVG_CTR = 1 * 60;
	protected static double RESHOW_INTERVAL_MINS_HIGH_CTR = 30;

	/**
	 * An average open rate of 2.05 percent, used both as the rate for a user with no shown ads and
	 * as the anchor of the interval curve.
	 */
	protected static double INTERSTITIAL_AVG_CTR = 2.05 / 100;

	/**
	 * Returns null when Play services report anything but SUCCESS or when any step throws, the
	 * throwable then going to _logException; the listener's overrides call D.i and then the base
	 * implementation, adding no other behavior.
	 */
	public static AdView buildAd(final Activity activity, AdSize adSize,
			String adCode) {
		AdView adView = null;

		try {
			int ret = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(activity);
			if (ret == ConnectionResult.SUCCESS) {
				adView = new AdView(activity);
				adView.setAdUnitId(adCode);
				adView.setAdSize(adSize);
				AdRequest.Builder requestBuilder = new AdRequest.Builder();
				setRequestTestDevices(activity, requestBuilder);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						D.i("#ad event#");
						super.onAdLoaded();
					}

					@Override
					public void onAdClosed() {
						D.i("#ad event#");
						super.onAdClosed();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						D.i("#ad event# errorCode=" + errorCode);
						super.onAdFailedToLoad(errorCode);
					}

					@Override
					public void onAdLeftApplication() {
						D.i("#ad event#");
						super.onAdLeftApplication();
					}

					@Override
					public void onAdOpened() {
						D.i("#ad event#");
						super.onAdOpened();
					}
				});
				D.w("loading ad");
				adView.loadAd(requestBuilder.build());
			} else {
				D.e("AdPlayServices unavailable, error code: " + ret);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			_logException(e);
			adView = null;
		}

		return adView;
	}

	/**
	 * Also hides the interstitial progress dialog, but only if it is currently showing.
	 */
	public static void pauseAd(AdView ad) {
		ad.pause();
		_dismissProgressDialog();
	}

	public static void resumeAd(AdView ad) {
		ad.resume();
	}

	/**
	 * Each view should be destroyed onDestroy().
	 */
	public static void destroyAd(AdView ad) {
		// Dismisses the dialog even when it is not showing, so any tracked dialog reference is
		// cleared.
		ad.removeAllViews();
		ad.destroy();
		_dismissProgressDialog(false);
	}

	public static Boolean showInterstitialAdWithProgress(
			final Context context, String adCode,
			final InterstitialAdEventsListener listener) {
		return _showInterstitialAd(context, adCode, true, listener);
	}

	public static Boolean showInterstitialAd(final Context context, String adCode) {
		return _showInterstitialAd(context, adCode, false, null);
	}

	/**
	 * Returns false at once when the reshow interval has not passed, after reporting
	 * STATUS_CODE_ERROR_TOO_SOON to the listener; otherwise schedules the attempt on the main
	 * thread and returns null, since the outcome arrives later through the listener. The last show
	 * time is written not here but in IAELWrapper when the ad finishes shown and closed.
	 */
	protected static Boolean _showInterstitialAd(final Context context,
			final String adCode, final boolean showProgress,
			final InterstitialAdEventsListener listener) {
		Boolean ret = null;
		if (!_interstitialAdReshowIntervalPassed(context)) {
			if (listener != null) {
				listener.onInterstitialAdFinished(InterstitialAdLoader.STATUS_CODE_ERROR_TOO_SOON);
			}
			ret = false;
		} else {
			_runOnMainThread(new Runnable() {
				public void run() {
					if (showProgress) {
						// the timeout will be handled by the InterstitialAdLoader
						_startProgressDialog(context, null);
					}
					// The same resource value bounds the loader's wait and, through
					// _startProgressDialog, the dialog's own auto-dismiss.
					int timeoutMs = _getInterstitialLoadProgressTimeoutMs(context);
					InterstitialAdEventsListener listenerWr = new IAELWrapper(
							context, listener);
					_getInterstitial(context, adCode).tryToShow(timeoutMs, listenerWr);
				}
			});
		}
		return ret;
	}

	/**
	 * Shows only an ad that already finished loading; on success the show time and shown count are
	 * updated right away and true is returned, while a too-soon call notifies the listener and
	 * returns false.
	 */
	public static boolean showInterstitialAdIfPreloaded(Context context,
			String adCode, InterstitialAdEventsListener listener) {
		boolean ret = false;
		if (!_interstitialAdReshowIntervalPassed(context)) {
			if (listener != null) {
				listener.onInterstitialAdFinished(InterstitialAdLoader.STATUS_CODE_ERROR_TOO_SOON);
			}
		} else {
			InterstitialAdEventsListener listenerWr = new IAELWrapper(
					context, listener);
			if (_getInterstitial(context, adCode).showIfPreloaded(listenerWr)) {
				_updateAdLastShowTime(context);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Loads into the loader cached for the current orientation, so a later
	 * showInterstitialAdIfPreloaded in that same orientation can use it.
	 */
	public static void preloadInterstitialAd(Context context, String adCode) {
		_getInterstitial(context, adCode).preload();
	}

	/**
	 * On a test device, registers the emulator and the device ids from the
	 * test_devices resource as test devices on the request builder.
	 * 
	 * @see D
	 * @param context
	 * @param requestBuilder
	 */
	@SuppressWarnings("deprecation")
	public static void setRequestTestDevices(Context context,
			AdRequest.Builder requestBuilder) {
		if (D.isTestDevice(context)) {
			requestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			// get devices hard coded
			String[] testDeviceIds = context.getResources().getStringArray(
					R.array.test_devices);
			if (testDeviceIds != null) {
				for (String testDeviceId : testDeviceIds) {
					requestBuilder.addTestDevice(testDeviceId);
				}
			}
		}
	}

	protected static InterstitialAdLoader _getInterstitial(Context context,
			String adCode) {
		InterstitialAdLoader ret = null;
		// For example ad unit "X" in portrait, where Configuration.ORIENTATION_PORTRAIT is 1,
		// gives the key "X1".
		int orientation = context.getResources().getConfiguration().orientation;
		String key = adCode + orientation;
		ret = interstitialAds.get(key);
		if (ret == null) {
			ret = new InterstitialAdLoader(context, adCode);
			interstitialAds.put(key, ret);
		}
		return ret;
	}

	protected static int _getInterstitialLoadProgressTimeoutMs(Context context) {
		return context.getResources().getInteger(
				R.integer.ads_interstitial_load_progress_timeout_ms);
	}

	/**
	 * Hex-encodes the MD5 digest of the string's bytes in the platform default charset, padding
	 * each byte to two digits, so byte 0x0a becomes "0a" rather than "a"; returns an empty string
	 * if MD5 is unavailable.
	 */
	public static String md5(String s) {
		String ret = "";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			ret = hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Runs inline when already on the main looper, so the work is done before this returns; from
	 * any other thread it is posted to the main queue and runs later.
	 */
	protected static void _runOnMainThread(Runnable runnable) {
		Looper mainLooper = Looper.getMainLooper();
		if (Looper.myLooper() == mainLooper) {
			runnable.run();
		} else {
			Handler mainHandler = new Handler(mainLooper);
			mainHandler.post(runnable);
		}
	}

	/**
	 * For example glue ", " over [1, 2, 3] gives "1, 2, 3"; an empty iterable gives "" and a null
	 * one the text "null", and null elements also appear as "null" through string concatenation.
	 */
	protected static String _join(String glue, Iterable<? extends Object> list) {
		String ret = null;

		if (list == null) {
			ret = "null";
		} else {
			ret = "";
			Iterator<? extends Object> iter = list.iterator();
			int index = 0;
			while (iter.hasNext()) {
				index++;
				if (index > 1) {
					ret += glue;
				}
				ret += iter.next();
			}
		}

		return ret;
	}

	public static int getInterstitialAdsProgressDialogShown(Context context) {
		return _getSettings(context).getInt(
				SETT_INTERSTITIAL_ADS_PROGRESS_DIALOG_SHOWN_KEY, 0);
	}

	public static int getInterstitialAdsShown(Context context) {
		return _getSettings(context)
				.getInt(SETT_INTERSTITIAL_ADS_SHOWN_KEY, 0);
	}

	public static int getInterstitialAdsOpened(Context context) {
		return _getSettings(context).getInt(SETT_INTERSTITIAL_ADS_OPENED_KEY,
				0);
	}

	/**
	 * Counts an interstitial open, which raises the user's open rate and so shortens later reshow
	 * intervals, then passes a label built from the device's ANDROID_ID to A.sendAdEvent; a
	 * failure in that second step is caught and passed to A.sendDebugEvent.
	 */
	protected static void _logAdOpened(Context context) {
		SharedPreferences sett = _getSettings(context);
		SharedPreferences.Editor writer = sett.edit().putInt(SETT_INTERSTITIAL_ADS_OPENED_KEY,
				getInterstitialAdsOpened(context) + 1);
		writer.commit();

		// send analytics about clicked ads;
		try {
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			String location = "opened by " + androidId;
			A.sendAdEvent("interstitial", location, 0L, 1.0F);
		} catch (Throwable e) {
			A.sendDebugEvent(
					"AdHelper._showInterstitialAd() onInterstitialAdLeftApplication() error",
					"e=" + D.getExceptionInfo(e));
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when now is later than the stored last show time plus amount units of the
	 * Calendar field, false when not, and null when no time is stored or the stored text cannot be
	 * parsed.
	 */
	public static Boolean isTimeSinceLastInterstitialShown(Context context,
			int fieldType, int amount) {
		Boolean ret = null;
		try {
			SharedPreferences sett = _getSettings(context);
			if (sett.contains(SETT_INTERSTITIAL_AD_LAST_SHOW_TIME_KEY)) {
				Date d = ((SimpleDateFormat) DATE_FORMAT.clone()).parse(sett.getString(
						SETT_INTERSTITIAL_AD_LAST_SHOW_TIME_KEY, ""));
				Date incremented = _addTime(d, fieldType, amount);
				ret = new Date().after(incremented);
			}
		} catch (Throwable e) {
			A.sendDebugEvent(
					"AdHelper.isTimeSinceLastInterstitialShown() error",
					e.getMessage());
		}
		return ret;
	}

	/**
	 * Stores the current time and increments the shown count in one commit; that count is the
	 * denominator in getUserCTRMid.
	 */
	protected static void _updateAdLastShowTime(Context context) {
		SharedPreferences sett = _getSettings(context);
		SharedPreferences.Editor writer = sett
				.edit()
				.putString(SETT_INTERSTITIAL_AD_LAST_SHOW_TIME_KEY,
						((SimpleDateFormat) DATE_FORMAT.clone()).format(new Date()))
				.putInt(SETT_INTERSTITIAL_ADS_SHOWN_KEY,
						getInterstitialAdsShown(context) + 1);
		writer.commit();
	}

	protected static boolean _interstitialAdReshowIntervalPassed(Context context) {
		/* the exponent makes the average CTR map to the average-CTR interval */
		double userCTRMid = getUserCTRMid(context);

		final double _Y1 = RESHOW_INTERVAL_MINS_LOW_CTR;
		final double _C1 = RESHOW_INTERVAL_MINS_HIGH_CTR - _Y1;
		final double _A1 = (RESHOW_INTERVAL_MINS_AVG_CTR - _Y1) / _C1;
		final double _C2 = INTERSTITIAL_AVG_CTR;

		// The interval is 360 - 330 * ctr^k with k = ln(300/330) / ln(0.0205), about 0.0245: a ctr
		// of 0 waits 360 minutes, the average 0.0205 gives 360 - 300 = 60, a ctr of 1 gives 30,
		// and 0.1 gives about 360 - 312 = 48.
		double intervalMins = RESHOW_INTERVAL_MINS_LOW_CTR + _C1
				* Math.pow(userCTRMid, Math.log(_A1) / Math.log(_C2));

		D.d("interstitial show interval "
						+ intervalMins
						+ " mins, last show "
						+ _getSettings(context).getString(
								SETT_INTERSTITIAL_AD_LAST_SHOW_TIME_KEY, "")
						+ ", now " + ((SimpleDateFormat) DATE_FORMAT.clone()).format(new Date()));

		// The interval is truncated to whole minutes, so 48.1 becomes 48.
		Boolean passed = isTimeSinceLastInterstitialShown(context,
				Calendar.MINUTE, (int) intervalMins);

		// A missing or unreadable last show time counts as passed, so a first interstitial is
		// never blocked by the interval.
		return passed == null || passed.booleanValue();
	}

	/**
	 * Opens are recorded when an ad leaves the app, shows when an ad finishes shown and closed or
	 * a preloaded one is shown; before any show the average rate is assumed.
	 */
	protected static double getUserCTRMid(Context context) {
		double ret = 0;
		double shown = getInterstitialAdsShown(context);
		double opened = getInterstitialAdsOpened(context);
		if (shown == 0) {
			ret = INTERSTITIAL_AVG_CTR;
		} else {
			ret = opened / shown;
		}
		return ret;
	}

	protected static SharedPreferences _getSettings(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Adds the amount to the given Calendar field in the default time zone, e.g. MINUTE and 90
	 * move 10:00 to 11:30.
	 */
	protected static Date _addTime(Date date, int fieldType, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(fieldType, amount);
		return c.getTime();

	}

	/**
	 * The no-argument Handler binds to the calling thread's looper, which _showInterstitialAd
	 * makes the main one; after the configured timeout the tracked dialog is dismissed if showing
	 * and the optional callback runs. Each start increments the stored dialog count, and any
	 * failure is caught and reported so the ad flow goes on.
	 */
	protected static void _startProgressDialog(final Context context,
			final Runnable onProgressDialogTimeout) {
		// start a progress dialog, wait for an ad to load
		try {
			progressDialog = ExtProgressDialog.showSafe(
					context, "Please wait", "Loading sponsored ad",
					true, false, null);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					_dismissProgressDialog();
					if (onProgressDialogTimeout != null) {
						onProgressDialogTimeout.run();
					}
				}
			}, _getInterstitialLoadProgressTimeoutMs(context));
			_getSettings(context)
					.edit()
					.putInt(SETT_INTERSTITIAL_ADS_PROGRESS_DIALOG_SHOWN_KEY,
							getInterstitialAdsProgressDialogShown(context) + 1)
					.commit();
		} catch (Throwable e) {
			A.sendDebugEvent(
					"AdHelper._startProgressDialog() error",
					"e=" + D.getExceptionInfo(e));
			e.printStackTrace();
		}
	}

	protected static void _dismissProgressDialog() {
		_dismissProgressDialog(true);
	}

	/**
	 * With isShownOnly true, a dialog that is no longer showing is left alone and its reference
	 * kept; with false it is dismissed regardless, and the reference is cleared after any dismiss
	 * attempt, even a failed one.
	 */
	protected static void _dismissProgressDialog(boolean isShownOnly) {
		if (progressDialog != null) {
			if (!isShownOnly || progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Throwable e) {
					A.sendDebugEvent(
							"AdHelper._dismissProgressDialog() error",
							"e=" + D.getExceptionInfo(e));
					e.printStackTrace();
				}
				progressDialog = null;
			}
		}
	}

	/**
	 * Reports the stack trace with device maker, model, OS release and API level as the label; if
	 * building that label throws, a fallback label joins both exception messages.
	 */
	protected static void _logException(Throwable e) {
		try {
			String msg = D.getTrace(e.getStackTrace(), 0, null);
			String location = msg;
			location += ", device=" + android.os.Build.MANUFACTURER + "/"
					+ android.os.Build.MODEL;
			location += ", version=" + android.os.Build.VERSION.RELEASE + "/"
					+ android.os.Build.VERSION.SDK_INT;
			_sendAdEvent("build exceptions", location);
		} catch (Throwable _e) {
			// send another event for _e
			_sendAdEvent("build exceptions", "#" + e.getMessage() + "#"
					+ "#" + _e.getMessage());
		}
	}
	
	public static void _sendAdEvent(String action, String label){
		A.sendAdEvent(action,  label, 0L, 0.10F);
	}

	// /// inner classes

	protected static class IAELWrapper implements
			InterstitialAdLoader.InterstitialAdEventsListener {
		/**
		 * Optional caller listener; each callback does its own bookkeeping first and forwards only
		 * when this is non-null.
		 */
		protected InterstitialAdEventsListener mWrappedListener;
		protected Context mContext;

		public IAELWrapper(Context context,
				InterstitialAdEventsListener wrappedListener) {
			this.mContext = context;
			this.mWrappedListener = wrappedListener;
		}

		/**
		 * Hides the loading dialog just before the ad takes the screen.
		 */
		public void onInterstitialAdBeforeOpened() {
			_dismissProgressDialog(true);
			if(mWrappedListener != null){
				mWrappedListener.onInterstitialAdBeforeOpened();
			}
		}

		public void onInterstitialAdOpened() {
			if(mWrappedListener != null){
				mWrappedListener.onInterstitialAdOpened();
			}
		}

		/**
		 * Leaving the app from an interstitial is what counts as an open in the user's open rate.
		 */
		public void onInterstitialAdLeftApplication() {
			_logAdOpened(mContext);
			if(mWrappedListener != null){
				mWrappedListener.onInterstitialAdLeftApplication();
			}			
		}

		public void onInterstitialAdFinished(int statusCode) {
			// we should dismiss here, ad may close by itself.
			_dismissProgressDialog(true);
			// Only a shown-and-closed finish starts a new reshow interval; other status codes
			// leave the last show time unchanged.
			if (statusCode == InterstitialAdLoader.STATUS_CODE_SHOWN_AND_CLOSED) {
				_updateAdLastShowTime(mContext);
			}
			
			if(mWrappedListener != null){
				mWrappedListener.onInterstitialAdFinished(statusCode);
			}			
		}
	}
}
