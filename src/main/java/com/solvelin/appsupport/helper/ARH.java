/*
 * Maps the device to a resolution tier number from its configured screen size bucket and its exact
 * display density. getApkResolutionVersion tests the tiers in the fixed order 6, 5, 4, 2, 1, 3 and
 * returns the first match. Tier 3 accepts anything, so it catches every size and density pair the
 * other tiers do not list. The nested classes hold the size and density values that the checks
 * compare against.
 */
package com.solvelin.appsupport.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ARH {

	public static int getConfigurationScreenSize(Context c) {
		final int sl = c.getResources().getConfiguration().screenLayout;
		// Masks out the other screenLayout bits and keeps only the size bucket.
		return sl & Configuration.SCREENLAYOUT_SIZE_MASK; }

	public static String getConfigurationScreenSizeName(Context c) {
		switch(getConfigurationScreenSize(c)) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL: return "small";
			case Configuration.SCREENLAYOUT_SIZE_NORMAL: return "normal";
			case Configuration.SCREENLAYOUT_SIZE_LARGE: return "large";
			case Configuration.SCREENLAYOUT_SIZE_XLARGE: return "xlarge";
			default: return "undefined"; } }

	public static int getApkResolutionVersion(Context context) {
		final Resources res = context.getResources();
		final DisplayMetrics dm = res.getDisplayMetrics();

		final int ss = getConfigurationScreenSize(context);

		// For example, a normal screen at density 3.0 fails tier 6, which needs 4.0, and matches
		// tier 5; a normal screen at 2.625 matches no listed pair and ends at tier 3, because the
		// densities are compared for exact equality.
		return
			isR6compatible(ss, dm.density)? 6 :
			isR5compatible(ss, dm.density)? 5 :
			isR4compatible(ss, dm.density)? 4 :
			isR2compatible(ss, dm.density)? 2 :
			isR1compatible(ss, dm.density)? 1 :
			isR3compatible(ss, dm.density)? 3 :
			0; }

	/**
	 * Only ldpi screens in the small or normal buckets.
	 */
	protected static boolean isR1compatible(int ss, float d) { // ldpi
		return (ss == ScreenSize.small  &&  d == ScreenDensity.ldpi)
			|| (ss == ScreenSize.normal &&  d == ScreenDensity.ldpi); }

	/**
	 * Because tier 2 is tested before tier 1, a large ldpi screen gets tier 2.
	 */
	protected static boolean isR2compatible(int ss, float d) { // mdpi
		return (ss == ScreenSize.small  &&  d == ScreenDensity.mdpi)
			|| (ss == ScreenSize.normal &&  d == ScreenDensity.mdpi)
			|| (ss == ScreenSize.large  &&  d == ScreenDensity.ldpi); }

	/**
	 * Tested last among the tiers, so it takes whatever the earlier checks reject.
	 */
	protected static boolean isR3compatible(int ss, float d) {
		return true; } // fallback: always compatible

	protected static boolean isR4compatible(int ss, float d) {
		return (ss == ScreenSize.small  &&  d == ScreenDensity.xhdpi)
			|| (ss == ScreenSize.normal &&  d == ScreenDensity.xhdpi)
			|| (ss == ScreenSize.large  &&  d == ScreenDensity.tvdpi)
			|| (ss == ScreenSize.large  &&  d == ScreenDensity.hdpi )
			|| (ss == ScreenSize.xlarge &&  d == ScreenDensity.mdpi ); }

	protected static boolean isR5compatible(int ss, float d) {
		return (ss == ScreenSize.small  &&  d == ScreenDensity.xxhdpi)
			|| (ss == ScreenSize.normal &&  d == ScreenDensity.xxhdpi)
			|| (ss == ScreenSize.large  &&  d == ScreenDensity.xhdpi )
			|| (ss == ScreenSize.xlarge &&  d == ScreenDensity.tvdpi )
			|| (ss == ScreenSize.xlarge &&  d == ScreenDensity.hdpi ); }

	protected static boolean isR6compatible(int ss, float d) {
		return (ss == ScreenSize.small  &&  d == ScreenDensity.xxxhdpi)
			|| (ss == ScreenSize.normal &&  d == ScreenDensity.xxxhdpi)
			|| (ss == ScreenSize.large  &&  d == ScreenDensity.xxhdpi )
			|| (ss == ScreenSize.large  &&  d == ScreenDensity.xxxhdpi)
			|| (ss == ScreenSize.xlarge &&  d == ScreenDensity.xhdpi )
			|| (ss == ScreenSize.xlarge &&  d == ScreenDensity.xxhdpi )
			|| (ss == ScreenSize.xlarge &&  d == ScreenDensity.xxxhdpi); }

	public class ScreenSize {
		final static float small       = Configuration.SCREENLAYOUT_SIZE_SMALL;
		final static float normal      = Configuration.SCREENLAYOUT_SIZE_NORMAL;
		final static float large       = Configuration.SCREENLAYOUT_SIZE_LARGE;
		final static float xlarge      = Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	public class ScreenDensity {
		final static float ldpi        = 0.75f;
		final static float mdpi        = 1.0f;
		final static float hdpi        = 1.5f;
		final static float xhdpi       = 2.0f;
		final static float xxhdpi      = 3.0f;
		final static float xxxhdpi     = 4.0f;
		/**
		 * DENSITY_TV over DENSITY_DEFAULT is 213/160, about 1.33; it equals a device's density
		 * only if that density was computed the same way.
		 */
		final static float tvdpi       = DisplayMetrics.DENSITY_TV * (1.0f / DisplayMetrics.DENSITY_DEFAULT);	// DENSITY_TV as DisplayMetrics works it out
	}

}
