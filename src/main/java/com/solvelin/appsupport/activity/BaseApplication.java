package com.solvelin.appsupport.activity;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.adapter.item.ThemeInfo;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.payment.AdManager;

import java.util.Locale;

/**
 * The application: holds the settings the activities read (theme, language, ads, in-app
 * purchases, the last version whose what's-new was seen). They are loaded in onCreate, before any
 * activity reads them, and again by every loadSettings call.
 */
public class BaseApplication extends Application {

	/** Name of the chosen theme (pref "sett_theme"), e.g. "Material.Red". */
	public String settTheme;
	/** Style id of settTheme. */
	public int settThemeResid;
	/** Chosen language code (pref "sett_language", e.g. "de", "zh-rtw"); empty: the device's. */
	public String settLanguage;
	/** Whether ads are on (pref "show_ads", see AdManager.initialiseShowAds). */
	public boolean settShowAds;
	/** "banner" or "interstitial" (pref "sett_ad_type"). */
	public String settAdType;
	/** Whether this release sells the ad removal (string in_app_purchases is "true"). */
	public boolean settInAppPurchases;
	/** Version code whose what's-new dialog was seen last (pref "whatsnew_on"). */
	public int settWhatsNewOn;

	@Override
	public void onCreate() {
		super.onCreate();
		AH.prepareThemes(this, ThemeInfo.themesListInitialiser);
		loadSettings(false, false);
	}

	/**
	 * Reads all the settings again. The flags tell whether the activity asking is already
	 * initialised (theme and language are then applied by a restart, not here).
	 */
	public void loadSettings(boolean themeInitialised, boolean languageInitialised) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		settTheme = AH.getTheme(this, prefs);
		settThemeResid = AH.getThemeResId(this, settTheme);
		settLanguage = prefs.getString("sett_language", "");
		settShowAds = AdManager.initialiseShowAds(this);
		settAdType = prefs.getString("sett_ad_type", "interstitial");
		settInAppPurchases = "true".equals(getString(R.string.in_app_purchases));
		settWhatsNewOn = prefs.getInt("whatsnew_on", 0);
	}

	/**
	 * Applies the chosen language (pref "sett_language") to the default locale and the
	 * application's resources; codes are "xx" or "xx-rYY" (region, any case). No choice: nothing
	 * changes.
	 */
	@SuppressWarnings("deprecation")
	public void updateConfigurationLanguage(SharedPreferences prefs) {
		String code = prefs.getString("sett_language", "");
		if (code == null || code.length() == 0)
			return;
		String[] parts = code.split("-r|-R|_|-", 2);
		Locale locale = parts.length > 1 ? new Locale(parts[0].toLowerCase(Locale.ROOT), parts[1].toUpperCase(Locale.ROOT))
				: new Locale(parts[0].toLowerCase(Locale.ROOT));
		Locale.setDefault(locale);
		Resources res = getResources();
		Configuration conf = new Configuration(res.getConfiguration());
		conf.setLocale(locale);
		res.updateConfiguration(conf, res.getDisplayMetrics());
	}
}
