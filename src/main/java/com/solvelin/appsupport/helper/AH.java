package com.solvelin.appsupport.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.solvelin.appsupport.adapter.item.ThemeInfo;
import com.solvelin.appsupport.components.helper.AttributesResolver;
import com.solvelin.appsupport.runnables.Function1;
import com.solvelin.appsupport.runnables.Function3;
import com.solvelin.helpers.AMH;

import java.lang.reflect.Field;

/**
 * Application helper: activity preparation, theme and attribute look-ups, unit conversions,
 * settings, threads, keyboard and market links.
 */
public class AH {

	// --- ACTIVITY

	/** The themes initialiser that filled ThemeInfo.themes last; a list is built once per initialiser. */
	private static Function1<String, Context> _themesInitialiser;

	/**
	 * Runs in the activity's constructor (no base context yet): builds the themes list with the
	 * given initialiser unless it built it already, fills ThemeInfo's arrays and makes the first
	 * theme of the list the default one.
	 */
	public static void prepareActivity(Activity activity, Function1<String, Context> themesInitialiser) {
		prepareThemes(activity, themesInitialiser);
	}

	/** See prepareActivity; also used by the application before any activity exists. */
	public static synchronized void prepareThemes(Context context, Function1<String, Context> themesInitialiser) {
		if (themesInitialiser == null || themesInitialiser == _themesInitialiser)
			return;
		_themesInitialiser = themesInitialiser;
		ThemeInfo.themes.clear();
		themesInitialiser.run(context);
		ThemeInfo.updateThemesInfo();
		ThemeInfo.defaultThemeResourceId = ThemeInfo.themes.isEmpty() ? null : ThemeInfo.themes.get(0).resourceId;
	}

	/**
	 * Makes the inflater create views through the mapper first; names the mapper returns null for
	 * go to the factory already installed (AppCompat's), which stays in place behind it.
	 */
	public static void mapViewsGlobally(LayoutInflater inflater, final Function3<View, String, Context, AttributeSet> mapper) {
		LayoutInflater.Factory2 mapping = new LayoutInflater.Factory2() {
			@Override
			public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
				return mapper.run(name, context, attrs);
			}

			@Override
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				return mapper.run(name, context, attrs);
			}
		};
		if (inflater.getFactory() != null)
			try {
				// a factory may be set only once; clearing the flag lets setFactory2 merge the mapping
				// in front of the installed factory
				Field factorySet = LayoutInflater.class.getDeclaredField("mFactorySet");
				factorySet.setAccessible(true);
				factorySet.setBoolean(inflater, false);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot add the view mapping to the inflater", e);
			}
		inflater.setFactory2(mapping);
	}

	/**
	 * Inflates the layout and adds its root to the container with the given parameters: as the
	 * first child when asFirstChild is set (a LinearLayout: it goes on top), else as the last one.
	 */
	public static View addLayout(int layoutRes, ViewGroup container, boolean asFirstChild, ViewGroup.LayoutParams params) {
		View v = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
		container.addView(v, asFirstChild ? 0 : -1, params);
		return v;
	}

	/** Restarts the activity with the intent it was started with. */
	public static void restartActivity(Activity activity) {
		Intent intent = activity.getIntent();
		activity.finish();
		activity.overridePendingTransition(0, 0);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

	public static void runOnUiThread(Activity activity, Runnable runnable) {
		activity.runOnUiThread(runnable);
	}

	/** Runs at once on the main thread, else posts it there. */
	public static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper())
			runnable.run();
		else
			new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** The entry name of the view's id, or "no-id". */
	public static String getIdName(View v) {
		if (v.getId() == View.NO_ID)
			return "no-id";
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Resources.NotFoundException e) {
			return "0x" + Integer.toHexString(v.getId());
		}
	}

	// --- SETTINGS

	public static void saveSetting(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}

	/** The chosen theme's name (pref "sett_theme"), else the default theme's. */
	public static String getTheme(Context context, SharedPreferences prefs) {
		return prefs.getString("sett_theme", ThemeInfo.defaultThemeResourceId);
	}

	/**
	 * The public key of the in-app billing service. This build makes none: there is no billing
	 * service to check purchases against, so nothing can pass as bought.
	 */
	public static String getBase64EncodedPublicKey() {
		return null;
	}

	// --- MARKET

	public static void launchMarketUrl(Context context, String packageName) {
		AMH.launchPlayMarketUrl(context, packageName);
	}

	public static void launchDeveloperMarketUrl(Context context, String developerNameEncoded) {
		AMH.launchDeveloperMarketUrl(context, developerNameEncoded);
	}

	// --- THEMES AND ATTRIBUTES

	/** A new theme with the given style applied. */
	public static Resources.Theme getTheme(Context context, int styleRes) {
		Resources.Theme theme = context.getResources().newTheme();
		theme.applyStyle(styleRes, true);
		return theme;
	}

	/** The style id of a theme name such as "Material.Red"; 0 if there is none. */
	public static int getThemeResId(Context context, String themeName) {
		return themeName == null ? 0 : context.getResources().getIdentifier(themeName, "style", context.getPackageName());
	}

	/** The dimension (px) reached from the theme through the attributes, each but the last naming a style. */
	public static float getThemeDimension(Context context, int themeRes, int... attrs) {
		return AttributesResolver.getThemeDimensionFromIndex(context, themeRes, attrs, 0);
	}

	public static int getThemeColor(Context context, int themeRes, int... attrs) {
		return AttributesResolver.getThemeColorFromIndex(context, themeRes, attrs, 0);
	}

	public static ColorStateList getThemeColorStateList(Context context, int themeRes, int... attrs) {
		return AttributesResolver.getThemeColorStateListFromIndex(context, themeRes, attrs, 0);
	}

	public static int getCurrentThemeAttrColor(Context context, int attr) {
		TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
		int color = ta.getColor(0, 0);
		ta.recycle();
		return color;
	}

	public static int getCurrentThemeAttrDimensionPixelSize(Context context, int attr) {
		TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
		int size = ta.getDimensionPixelSize(0, 0);
		ta.recycle();
		return size;
	}

	// --- UNITS AND SIZES

	/** dp to px, rounded to the nearest pixel. */
	public static int px(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int px(View v, float dp) {
		return px(v.getContext(), dp);
	}

	public static int pxFromDp(Context context, float dp) {
		return px(context, dp);
	}

	public static float pxToSp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static void setHeightInPx(View v, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp == null)
			v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		else {
			lp.height = height;
			v.setLayoutParams(lp);
		}
	}

	/** A tiled bitmap background can lose its tiling when reused: set the tile mode again. */
	public static void fixTiledBackground(View v) {
		Drawable bg = v.getBackground();
		if (bg instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) bg;
			if (bd.getTileModeX() != null || bd.getTileModeY() != null) {
				bd.mutate();
				bd.setTileModeXY(bd.getTileModeX(), bd.getTileModeY());
			}
		}
	}

	// --- KEYBOARD

	public static void hideKeyboard(Activity activity, View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static void showKeyboard(Activity activity, View v) {
		v.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	// --- TEXT

	public static String padLeft(String s, int length, String pad) {
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < length)
			sb.insert(0, pad);
		return sb.toString();
	}

}
