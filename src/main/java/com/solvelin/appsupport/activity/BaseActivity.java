/*
 * Provides an abstract activity base that wires together analytics, ads, in-app billing, settings,
 * a toolbar with an optional navigation drawer, callback-based activity results and queued runtime
 * permission requests. onCreate first restores or builds the AS state object and reads settings,
 * which applies the theme before super.onCreate. It then builds the layout, toolbar and drawer,
 * and onStart attaches the banner holder and may show a preloaded interstitial. Results from
 * started activities go first to registered RequestCallbacks, then to billing, then to
 * processActivityResult. onStop starts a 30-second timer that onStart cancels, so onSessionEnd
 * fires only after a longer absence or on destroy.
 */
package com.solvelin.appsupport.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.adapter.item.ThemeInfo;
import com.solvelin.appsupport.components.helper.WidgetMapper;
import com.solvelin.appsupport.dialogs.DialogFeedbackFragment;
import com.solvelin.appsupport.dialogs.DialogInfo;
import com.solvelin.appsupport.dialogs.DialogWhatsNew;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.helper.DH;
import com.solvelin.appsupport.payment.AdManager;
import com.solvelin.appsupport.payment.AdManagerEventsListener;
import com.solvelin.appsupport.payment.InAppBillingHelper;
import com.solvelin.appsupport.runnables.Function1;
import com.solvelin.appsupport.runnables.Function2;
import com.solvelin.appsupport.runnables.Runnable1;
import com.javax.genericclasses.GenericClasses;
import com.zalvotec.ads.AdHelper;
import com.zalvotec.ads.InterstitialAdLoader;
import com.zalvotec.analytics.A;
import com.zalvotec.debug.D;

import java.util.ArrayList;

/**
 * The type arguments are read back at runtime by reflection: index 1 (DF) gives the default drawer
 * fragment class and index 2 (AS) the state class, so a concrete subclass must bind them to
 * classes with accessible no-arg constructors.
 */
public abstract class
		BaseActivity<APP extends BaseApplication, DF extends BaseDrawerFragment<?>, AS extends BaseActivityState>
		extends AppCompatActivity implements AdManagerEventsListener, InterstitialAdLoader.InterstitialAdEventsListener {

	/**
	 * Bundle key under which onSaveInstanceState stores the state object and onCreate reads it
	 * back.
	 */
	public static final String ACTIVITY_STATE_KEY = "ACTIVITY.STATE";
	/**
	 * Serializable per-activity state that also carries the last screen orientation; null until
	 * onCreate either restores it from the saved Bundle or instantiates it fresh.
	 */
	public AS state = null;
	public APP app;
	/**
	 * Set to true on the first onStart; loadSettings applies theme and language only while it is
	 * false, and onResume reopens the drawer only once it is true.
	 */
	public boolean initialised = false;
	public AdManager adManager;
	/**
	 * Filled lazily by getSettings with the default shared preferences.
	 */
	SharedPreferences _prefs;

	/**
	 * Maps automatically assigned request codes to their callbacks; access is guarded by
	 * synchronizing on the array itself, and each entry is removed after it fires once.
	 */
	protected SparseArray<RequestCallback> requestCallbacks = new SparseArray<>();
	/**
	 * Next request code handed out by startActivityForResult(Intent, RequestCallback); it starts
	 * above fixed codes such as RequestCode.SETTINGS (1000), so the two ranges do not collide, and
	 * grows by one per call.
	 */
	protected int nextAutoRequestId = 20480;

	/**
	 * Background thread that calls onSessionEnd after 30 seconds in the stopped state; volatile
	 * because the thread clears it itself while the UI thread may interrupt and clear it.
	 */
	protected volatile Thread sessionEndTimer;
	/**
	 * Most recent toast; short toasts reuse it and replace its text instead of creating a new one.
	 */
	protected Toast lastToast;
	ViewGroup rootLayout;
	public DF fragDrawer;
	public Toolbar actionBar;
	public Menu menu;

	/**
	 * Runs in the constructor, before onCreate, so AH.prepareActivity gets the themes initialiser
	 * from getThemesInitialiser; a subclass override of that method runs before the subclass's own
	 * fields are initialised.
	 */
	public BaseActivity() {
		AH.prepareActivity(this, this.getThemesInitialiser());
	}

	protected Function1<String, Context> getThemesInitialiser() {
		return ThemeInfo.themesListInitialiser;
	}

	/**
	 * Override this if you need different ad ids for activities
	 */
	public int getAdCode(boolean isInterstitial) {
		// Returns the string resource holding the full-screen ad code when isInterstitial is set,
		// else the banner ad code.
		return isInterstitial ? R.string.ad_fs_code : R.string.ad_code;
	}

	// Override this when the activity is exiting
	public boolean isExiting() {
		return false;
	}

	@Override
	public MenuInflater getMenuInflater() {
		// A new inflater is built on every call. Its icon creator turns positive icon resource ids
		// into drawables tinted with the menu-action colour attribute for top-level items and the
		// dropdown colour attribute otherwise, and yields null for ids of zero or less.
		BaseMenuInflater inflater = new BaseMenuInflater(this);
		inflater.setIconCreator(new Function2<Drawable, Integer, Boolean>() {
			@Override
			public Drawable run(Integer iconResId, Boolean isTopMenu) {
				return iconResId > 0
						? BaseActivity.this.getDrawable(iconResId,
						isTopMenu ? R.attr.drawableTintMenuAction : R.attr.drawableTintMenuDropdown) : null;
			}
		});
		return inflater;
	}

	public String getActionbarTitle() {
		try {
			// Prefers the label of this activity's manifest entry; a labelRes of 0 means none was
			// set, and then, or when the component lookup fails, app_title is used.
			int labelRes = getPackageManager().getActivityInfo(getComponentName(), 0).labelRes;
			if (labelRes > 0)
				return getResources().getString(labelRes);
		} catch (PackageManager.NameNotFoundException e) {
			/*ok*/
		}
		return getString(R.string.app_title);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Recorded first so onInterstitialAdFinished can report the time from creation to the ad
		// finishing.
		appStartMs = System.currentTimeMillis();

		D.Activate(this);
		// Analytics start enabled unless the sett_enableanalytics preference has been switched
		// off.
		A.contextStart(this, PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sett_enableanalytics", true), false);
		Thread.currentThread().setName("BaseActivityThread");

		this.app = (APP) getApplication();

		// Created before the layout exists; the banner holder is only attached later, in onStart.
		adManager = new AdManager(this, this);

		// preload interstitial ad
		adManager.preloadInterstitialAdIfAppropriate();

		// A saved Bundle means the activity is being recreated, so the previous state object is
		// reused. Otherwise a new instance of the AS class is created by reflection, which throws
		// a RuntimeException if the class has no accessible no-arg constructor.
		if (savedInstanceState != null) {
			this.state = (AS) savedInstanceState.getSerializable(ACTIVITY_STATE_KEY);
		} else {
			try {
				this.state = (AS) _getBaseActivityGenericType(2).newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}

		// Compare current orientation with the one from the last invocation
		this.recreatedByScreenOrientationChange = this.state.screenOrientation != 0
				&& getResources().getConfiguration().orientation != this.state.screenOrientation;
		// The check above compares with the orientation stored on the previous run; a stored 0
		// means there was no earlier run, so a fresh state never counts as a rotation. Example:
		// stored 1 (portrait) and current 2 (landscape) gives true.
		this.state.screenOrientation = getResources().getConfiguration().orientation;

		// fresh_start reads true only on the first launch with empty preferences, because it is
		// written false straight away with a synchronous commit.
		this.isFreshStart = this.getSettings().getBoolean("fresh_start", true);
		this.getSettings().edit().putBoolean("fresh_start", false).commit();
		if (this.isFreshStart)
			A.sendBehaviorEvent("fresh starts", "", 0, 0.01f);

		// Loaded before super.onCreate because loadSettings calls setTheme while initialised is
		// still false, and a theme must be set before any views are created.
		this.loadSettings();

		super.onCreate(savedInstanceState);

		// Map reference-id for searching views
		WidgetMapper.mapViewsGlobally(getLayoutInflater());

		initContentLayout();

		// Initialize in-app billing
		if (this.app.settInAppPurchases)
			InAppBillingHelper.startSetup(this);

		// What's new
		showWhatsNew();

		// After a rotation the install-time interstitial is skipped, so it is not shown again
		// within the same launch.
		if (!recreatedByScreenOrientationChange)
			adManager.showInstallTimeInterstitialAdIfAppropriate(this);
	}

	/**
	 * setContentView must run first, because the toolbar lookup and the drawer fragment's
	 * container R.id.drawer_layout both come from the layout that getLayoutId chooses.
	 */
	protected void initContentLayout() {
		setContentView(getLayoutId());

		rootLayout = (ViewGroup) findViewById(R.id.container);

		initToolbar();
		initTabLayout();
		if (hasDrawer())
			initDrawerFragment();
	}

	/**
	 * Empty hook for subclasses that add tabs; it is called after the toolbar and before the
	 * drawer.
	 */
	protected void initTabLayout() {
	}

	protected void initToolbar() {
		View toolbarContainer;
		// When the layout has no compatToolbar view, a toolbar is inflated into rootLayout if
		// present, else into the content view's first child unless that child is a ScrollView,
		// else into the content view itself. It gets full width and the theme's actionBarSize
		// height, and the flag passed to AH.addLayout is true only for a LinearLayout container.
		if ((toolbarContainer = findViewById(R.id.compatToolbar)) == null) {
			View container = rootLayout;
			if (container == null) {
				View content = findViewById(android.R.id.content);
				if (content instanceof ViewGroup) {
					View child = ((ViewGroup) content).getChildAt(0);
					if (!(child instanceof ScrollView))
						container = child;
				}
				if (container == null)
					container = content;
			}
			int actionbarHeight = AH.getCurrentThemeAttrDimensionPixelSize(this, R.attr.actionBarSize);
			toolbarContainer = AH.addLayout(R.layout.toolbar, (ViewGroup) container, container instanceof LinearLayout,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionbarHeight));
		}

		// The found or inflated view is cast to Toolbar; any other view type fails here with a
		// ClassCastException.
		actionBar = (Toolbar) toolbarContainer;
		if (actionBar == null)
			throw new Error("invalid actionBar=" + actionBar);

		if (actionBar != null) {
			// On test devices, an app_title still set to the placeholder text aborts startup.
			if ("[App Title]".equals(getString(R.string.app_title)) && D.isTestDevice(this))
				throw new RuntimeException("App title has not been set");
			actionBar.setTitle(getActionbarTitle());

			// With a drawer, the navigation icon is a tinted menu icon that toggles the drawer;
			// without one it is a back arrow that calls onBackPressed.
			if (hasDrawer())
				actionBar.setNavigationIcon(DH.getDrawableTintedMenuAction(this, R.drawable.ic_menu_black_24dp));
			else {
				actionBar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
			}

			actionBar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (hasDrawer()) {
						if (!fragDrawer.isDrawerOpen())
							fragDrawer.openDrawer();
						else
							fragDrawer.closeDrawer();
					} else {
						onBackPressed();
					}
				}
			});

			showActionbarIcon();
		}

		// Passes the toolbar's own menu to onCreateOptionsMenu, so the menu field refers to it.
		onCreateOptionsMenu(actionBar.getMenu());
	}

	protected void showActionbarIcon() {/*override in subclasses*/}

	@Override
	protected void onStart() {
		// Set before anything else, so later loadSettings calls no longer reapply theme and
		// language.
		this.initialised = true;


		A.activityStart(this);
		super.onStart();
		// Coming back within 30 seconds of onStop cancels the pending session-end timer, so the
		// session continues.
		this._interruptSessionEndTimer();

		// The holder is read again on every start; the default getAdHolderView returns null, and
		// subclasses return a layout to host the banner.
		adManager.setBannerAdHolder(getAdHolderView());
		adManager.updateBannerAdWithIAPCheck();

		// try to show interstitial ad, if any is available
		if (!recreatedByScreenOrientationChange)
			adManager.showInterstitialAdIfPreloaded(this);
	}

	protected LinearLayout getAdHolderView() {
		return null;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Fragment-started requests carry extra bits above the low 16, so billing and
		// processActivityResult get only the low 16 bits while the callback lookup uses the full
		// code. Example: 65536 + 1000 reduces to 1000, which processActivityResult treats as
		// SETTINGS.
		int baseRequestCode = requestCode % 65536;
		RequestCallback reqc = null;
		// The callback runs while the lock is held and is removed afterwards, so a request code
		// fires its callback at most once; a matched callback ends handling without reaching
		// billing or processActivityResult.
		synchronized (this.requestCallbacks) {
			reqc = this.requestCallbacks.get(requestCode);
			if (reqc != null) {
				reqc.run(resultCode, data);
				this.requestCallbacks.delete(requestCode); // remove used idx
				return;
			}
		}
		// Unmatched results go to in-app billing first when purchases are enabled, then to
		// processActivityResult, and reach the superclass only if neither claims them.
		if (!this.app.settInAppPurchases || !InAppBillingHelper.handleActivityResult(baseRequestCode, resultCode, data))
			if (!processActivityResult(baseRequestCode, resultCode, data))
				super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Set in onCreate when the saved state's orientation differs from the current one; it
	 * suppresses the interstitials in onCreate and onStart for that recreation.
	 */
	boolean recreatedByScreenOrientationChange = false;

	/**
	 * Return true if the result has been handled; if you return false, super.onActivityResult() will be invoked
	 */
	public boolean processActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the settings screen is handled here: its return reloads settings and may restart
		// the activity; subclasses override this for their own codes and can call it for the rest.
		switch (requestCode) {
			case RequestCode.SETTINGS:
				this.loadAndApplySettings();
				return true;
		}
		return false;
	}

	/**
	 * Starts an activity with an automatically assigned request code; the callback receives the result.
	 */
	public void startActivityForResult(Intent data, RequestCallback cb) {
		// The code is taken and the callback registered under the same lock that onActivityResult
		// uses, so the callback is in place before the result can arrive; a null callback still
		// uses up a code.
		int requestCode = 0;
		synchronized (this.requestCallbacks) {
			requestCode = this.nextAutoRequestId++;
			if (cb != null)
				this.requestCallbacks.append(requestCode, cb);
		}
		startActivityForResult(data, requestCode);
	}

	/**
	 * Callback for startActivityForResult(Intent, RequestCallback); success() is called when the result is OK and has data
	 */
	public static abstract class RequestCallback {
		/**
		 * Results that are not RESULT_OK, or that carry no Intent, are ignored unless run is
		 * overridden.
		 */
		public void run(int resultCode, Intent resultIntent) {
			if (resultCode == Activity.RESULT_OK && resultIntent != null)
				success(resultIntent);
		}

		public void success(Intent resultIntent) {
		}
	}

	public static class RequestCode {
		/**
		 * Fixed request code of the settings screen; auto-assigned codes start at 20480, above it.
		 */
		public static final int SETTINGS = 1000;
	}

	@Override
	protected void onResume() {
		A.activityResume();
		// The drawer is reopened only after the first onStart, and only if the drawer fragment
		// reports that it may open on app start.
		if (this.initialised && _canReopenDrawerOnStart()) {
			this.fragDrawer.openDrawer();
		}
		super.onResume();

		adManager.onResume();
	}

	protected void initDrawerFragment() {
		FragmentManager fm = getSupportFragmentManager();

		// A null result from getNewDrawerFragment skips the transaction and leaves fragDrawer
		// null.
		this.fragDrawer = getNewDrawerFragment();
		if (this.fragDrawer != null) {
			FragmentTransaction ft = fm.beginTransaction();
			// Added under the tag navigation_drawer; commit is asynchronous, so the fragment is
			// attached only after this method returns.
			ft.add(R.id.drawer_layout, this.fragDrawer, "navigation_drawer");
			ft.commit();
		}
	}

	protected boolean hasDrawer() {
		// Default is true; returning false switches to the plain layout, a back-arrow navigation
		// icon and no drawer fragment.
		return true;
	}

	protected int getLayoutId() {
		return hasDrawer() ? R.layout.activity_basic_tab : R.layout.activity_basic;
	}

	protected boolean _canReopenDrawerOnStart() {
		return this.fragDrawer != null && this.fragDrawer.canOpenDrawerOnAppStart();
	}

	/**
	 * Creates the drawer fragment; by default an instance of the DF generic type. Override to provide a customized one.
	 */
	protected DF getNewDrawerFragment() {
		try {
			// Creates an instance of the DF type argument by reflection; an abstract class or one
			// without an accessible no-arg constructor makes this throw a RuntimeException.
			return (DF) _getBaseActivityGenericType(1).newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private <T> Class<T> _getBaseActivityGenericType(int pos) {
		// Resolves the actual type arguments that the concrete subclass bound to BaseActivity; pos
		// indexes APP, DF and AS as 0, 1 and 2.
		return (Class<T>) GenericClasses.resolveRawArguments(BaseActivity.class, this)[pos];
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Keeps a reference to the latest menu, including the toolbar's menu passed from
		// initToolbar; onDestroy clears it.
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		int id = item.getItemId();
		// The settings item is handled here for every subclass; any other item goes to the
		// superclass.
		if (id == R.id.actionSettings) {
			openSettings();
			handled = true;
		} else
			handled = super.onOptionsItemSelected(item);

		return handled;
	}

	@Override
	protected void onPause() {
		A.activityPause();
		adManager.onPause();
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored after super so the AS state object travels with the Bundle and onCreate can
		// restore it on recreation.
		outState.putSerializable(ACTIVITY_STATE_KEY, this.state);
	}

	/**
	 * Set at the start of onCreate.
	 */
	long appStartMs;

	@Override
	protected void onStop() {
		super.onStop();
		A.activityStop(this);

		// Starts at most one timer, so a further stop while one is pending does not restart its
		// countdown. When the sleep completes, onSessionEnd runs on the timer thread, not the UI
		// thread; an interrupt from onStart or onDestroy skips it. Either way the thread clears
		// the field while it still holds this thread.
		if (this.sessionEndTimer == null) {
			this.sessionEndTimer = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(30 * 1000);
						BaseActivity.this.onSessionEnd();
					} catch (InterruptedException e) {
						// interrupted: session continues
					}
					if (BaseActivity.this.sessionEndTimer == Thread.currentThread())
						BaseActivity.this.sessionEndTimer = null;
				}
			}, "SessionEndTimerThread");
			this.sessionEndTimer.start();
		}
	}

	@Override
	protected void onDestroy() {
		A.dispatch();

		// Dispose in-app billing
		if (this.app.settInAppPurchases)
			InAppBillingHelper.dispose();

		// Clear references to prevent memory leaks
		this.menu = null;

		// Detach the ads
		if (adManager != null)
			adManager.onDestroyView();

		// Any pending timer is cancelled and onSessionEnd runs right away, so destroying the
		// activity ends the session at once; a timer that already fired has ended it.
		boolean sessionPending = this.sessionEndTimer != null;
		this._interruptSessionEndTimer();
		if (sessionPending)
			this.onSessionEnd();

		super.onDestroy();
	}

	protected void onSessionEnd() {
		// Reports how many interstitials were shown, but only for the launch that was the fresh
		// start.
		if (this.isFreshStart)
			A.sendAdEvent("fresh start activity destroy ads shown count",
					A.getHumanReadableRange(AdHelper.getInterstitialAdsShown(this)), 0, 0.01f);
	}

	protected void _interruptSessionEndTimer() {
		if (this.sessionEndTimer != null) {
			this.sessionEndTimer.interrupt();
			this.sessionEndTimer = null;
		}
	}

	/**
	 * Activity class that openSettings starts; its result arrives under RequestCode.SETTINGS.
	 */
	public abstract Class<?> getPreferenceClass();

	/**
	 * Resolves a drawable or theme-attribute resource id to a drawable resource id; returns 0 if an attribute does not resolve.
	 */
	public int resolveDrawableResId(int resid) {
		// Follows theme attributes until a drawable id is reached. A drawable id is returned as it
		// is, and an attribute is resolved against the current theme with the loop repeating on
		// the result, so chained attributes work. An attribute resolving to 0 returns 0, and any
		// other resource type throws IllegalArgumentException.
		int drawableResId = 0;
		for (; ; ) {
			String resourceType = getResources().getResourceTypeName(resid);
			if ("drawable".equals(resourceType)) {
				drawableResId = resid;
				break;
			} else if ("attr".equals(resourceType)) {
				TypedArray ta;
				ta = getTheme().obtainStyledAttributes(new int[]{resid});
				resid = ta.getResourceId(0, 0);
				ta.recycle();
				if (resid == 0)
					break;
			} else
				throw new IllegalArgumentException("Resouce-id given must be of type drawable or attribute");
		}
		return drawableResId;
	}

	/**
	 * Get the settings of the activity.
	 */
	public SharedPreferences getSettings() {
		if (this._prefs == null)
			this._prefs = PreferenceManager.getDefaultSharedPreferences(this);
		return this._prefs;
	}

	// --- LOAD DRAWABLES

	@Deprecated
	public Drawable getDrawableToggled(String resName, boolean b, int tintAttrResId) {
		// Appends _on or _off to the base name, so ic_flash with b set loads ic_flash_on.
		return _getDrawable(0, resName + (b ? "_on" : "_off"), tintAttrResId);
	}

	@Deprecated
	public Drawable getDrawable(String resName, int tintAttrResId) {
		return _getDrawable(0, resName, tintAttrResId);
	}

	public Drawable getDrawable(int resId_on, int resId_off, boolean b, int tintAttrResId) {
		// Picks resId_on when b is set, else resId_off.
		return _getDrawable(b ? resId_on : resId_off, null, tintAttrResId);
	}

	public Drawable getDrawable(int resId, int tintAttrResId) {
		return _getDrawable(resId, null, tintAttrResId);
	}

	public Drawable getDrawableTinted(int resId) {
		return _getDrawable(resId, null, R.attr.drawableTint);
	}

	public Drawable getDrawableTintedMenuAction(int resId) {
		return _getDrawable(resId, null, R.attr.drawableTintMenuAction);
	}

	public Drawable getDrawableTintedMenuDropdown(int resId) {
		return _getDrawable(resId, null, R.attr.drawableTintMenuDropdown);
	}

	/**
	 * Loads a drawable by resource id, or by name when drawableName is given; drawables whose name marks them as tintable are tinted with
	 * the color of the given attribute.
	 */
	protected Drawable _getDrawable(int resId, String drawableName, int tintAttrResId) {
		// With a resource id, the id is resolved through attributes and its entry name looked up,
		// so tintability is always judged by name; an unresolvable id returns null. With a name,
		// drawableResId stays 0 and the drawable is later looked up by that name.
		int drawableResId = 0;
		if (drawableName == null) {
			drawableResId = resolveDrawableResId(resId);
			if (drawableResId <= 0)
				return null;
			drawableName = getResources().getResourceEntryName(drawableResId);
		}

		Drawable out = null;
		if (DH.isDrawableNameTintable(drawableName)) {
			Drawable resDrawable;
			if (drawableResId > 0)
				resDrawable = getResourceDrawable(drawableResId);
			else
				resDrawable = getResourceDrawable(drawableName);
			// A missing drawable is reported as a debug event carrying a call trace, the hex id
			// and the name, before tinting.
			if (resDrawable == null)
				A.sendDebugEvent("ContentBaseActivity._getDrawable() null drawable",
						"trace=" + D.getTrace(0, "com.solvelin.appsupport.") + ", drawableResId=0x" + Integer.toHexString(drawableResId) + ", drawableName=" + drawableName);
			// The tint colour comes from the theme attribute tintAttrResId; an attribute of 0
			// yields colour 0.
			out = DH.tintDrawable(resDrawable, _resolveAttrColor(this, tintAttrResId));
		} else
			out = resId > 0 ? getResourceDrawable(resolveDrawableResId(resId)) : _loadDrawableFallback(drawableName, tintAttrResId);

		return out;
	}

	protected Drawable _loadDrawableFallback(String resName, int tintAttrResId) {
		return getResourceDrawable(resName);
	}

	public Drawable getResourceDrawable(String resName) {
		if (resName == null)
			throw new RuntimeException("invalid drawableName=" + resName);

		int drawableId;
		try {
			// getIdentifier returns 0 when no drawable has that name, which makes
			// getResourceDrawable(int) return null rather than throw.
			drawableId = getResources().getIdentifier(resName, "drawable", getPackageName());
		} catch (Throwable e) {
			throw new RuntimeException("Drawable not found: " + resName, e);
		}

		return getResourceDrawable(drawableId);
	}

	public Drawable getResourceDrawable(int resId) {
		// Uses the two-argument getDrawable with no theme on API 21 and above and the one-argument
		// form below that; ids of 0 or less return null.
		return resId > 0 ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? getResources().getDrawable(resId, null) : getResources().getDrawable(resId) : null;
	}

	protected static int _resolveAttrColor(Context context, int colorAttrResId) {
		int outColor = 0;
		// An attribute id of 0 skips the lookup and returns 0; otherwise the colour is read from
		// the context's theme with 0 as default, and the TypedArray is recycled.
		if (colorAttrResId != 0) {
			TypedArray ta;
			ta = context.obtainStyledAttributes(new int[]{colorAttrResId});
			outColor = ta.getColor(0, 0);
			ta.recycle();
		}
		return outColor;
	}

	// --- DIALOG & TOAST

	@Deprecated
	public void dialog(int messageResId, int titleResId) {
		this.dialog(getString(messageResId), getString(titleResId));
	}

	@Deprecated
	public void dialog(String message, String title) {
		DialogInfo.show(this, message, title, this.getString(R.string.Ok));
	}

	/**
	 * Long show by default
	 */
	public void toast(int messageResId) {
		this.toast(messageResId, false);
	}

	/**
	 * Long show by default; if shortDuration is set, the last toast is reused when available
	 */
	public void toast(int messageResId, boolean shortDuration) {
		this.toast(getString(messageResId), shortDuration);
	}

	public void toast(final CharSequence message) {
		this.toast(message, false);
	}

	public void toast(final CharSequence message, final boolean shortDuration) {
		// Posts to the UI thread, so it can be called from any thread. A short request reuses the
		// last toast, replacing its text and showing it again, and so keeps that toast's duration.
		// Otherwise, or when no toast exists yet, a new LENGTH_LONG toast is created and
		// remembered.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (shortDuration && lastToast != null) {
					lastToast.setText(message);
					lastToast.show();
				} else {
					lastToast = Toast.makeText(getApplicationContext(), message,
							Toast.LENGTH_LONG);
					lastToast.show();
				}
			}
		});
	}

	public Toast getLastToast() {
		return this.lastToast;
	}

	/**
	 * Converts dp to pixels
	 */
	public int px(float size) {
		Resources r = getResources();
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 3 dp gives 4.5, which
		// rounds to 5.
		return Math.round(size * r.getDisplayMetrics().density);
	}

	public float dpFromPx(int px) {
		// No rounding: 5 px at density 2 gives 2.5 dp.
		return px / getResources().getDisplayMetrics().density;
	}

	protected void showWhatsNew() {
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0);
			// Shown when settWhatsNewOn is below the installed versionCode; any failure, including
			// one inside the dialog, becomes an error toast instead of aborting onCreate.
			if (this.app.settWhatsNewOn < pi.versionCode) {
				Runnable1<LinearLayout> info = getWhatsNewInfo();
				DialogWhatsNew.show(this, info);
			}
		} catch (Throwable e) {
			handleProcessError(e);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////
	// What's new dialog

	/**
	 * @return A Runnable1<LinearLayout> that adds textviews about what's new in this version of the app. Override in subclasses
	 */
	protected Runnable1<LinearLayout> getWhatsNewInfo() {
		D.w();
		// The dialog calls run with its content layout; each info line becomes a TextView with 4
		// dp of top padding, added in list order.
		return new Runnable1<LinearLayout>() {
			@Override
			public void run(LinearLayout dlgView) {
				D.w();
				final ArrayList<String> infoList = new ArrayList<String>();

				// Basic info
				setWhatsNewBasicInfo(infoList);

				// Generate unordered list of info
				for (int i = 0; i < infoList.size(); i++) {
					String str = infoList.get(i);
					TextView txt = new TextView(BaseActivity.this);
					txt.setText(str);
					txt.setPadding(0, AH.px(BaseActivity.this, 4), 0, 0);
					dlgView.addView(txt);
				}
			}
		};
	}

	/**
	 * Override to change/add the info
	 */
	protected void setWhatsNewBasicInfo(ArrayList<String> infoList) {
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0);
			// If the package lookup fails, the list gets the app title alone.
			infoList.add(getString(R.string.app_title) + " " + getString(R.string.has_been_updated_to_version) + " " + pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Fallback
			infoList.add(getString(R.string.app_title));
		}
	}

	// -----------

	boolean isFreshStart = false;

	@Override
	public void onInterstitialAdBeforeOpened() {
		D.e("onInterstitialAdBeforeOpened()");
	}

	@Override
	public void onInterstitialAdOpened() {
		D.e("onInterstitialAdOpened()");
		// Four events record the context of the opening: fresh start, task root, the running count
		// of interstitials shown and the activity class.
		A.sendAdEvent("interstitial opened is-fresh-start", isFreshStart + "", 0, 0.1f);
		A.sendAdEvent("interstitial opened is-task-root", isTaskRoot() + "", 0, 0.1f);
		A.sendAdEvent("interstitial opened shown", AdHelper.getInterstitialAdsShown(this) + "", 0, 0.1f);
		A.sendAdEvent("interstitial opened activity-simple-name", getClass().getSimpleName(), 0, 0.1f);
	}

	@Override
	public void onInterstitialAdLeftApplication() {
		D.e("onInterstitialAdLeftApplication()");
		A.sendAdEvent("interstitial left-application is-fresh-start", isFreshStart + "", 0, 0.1f);
		A.sendAdEvent("interstitial left-application is-task-root", isTaskRoot() + "", 0, 0.1f);
		A.sendAdEvent("interstitial left-application shown", AdHelper.getInterstitialAdsShown(this) + "", 0, 0.1f);
		A.sendAdEvent("interstitial left-application activity-simple-name", getClass().getSimpleName(), 0, 0.1f);
	}

	@Override
	public void onInterstitialAdFinished(int statusCode) {
		int shown = AdHelper.getInterstitialAdsShown(this);
		// Elapsed time since onCreate is bucketed by A.getHumanReadableRange and suffixed with ms.
		String timeRangeStr = A.getHumanReadableRange(System.currentTimeMillis() - appStartMs) + "ms";
		A.sendAdEvent("interstitial finished status-code", statusCode + "", 0, 0.01f);
		A.sendAdEvent("interstitial finished status-code " + statusCode + " time", timeRangeStr, 0, 0.01f);
		// The first-interstitial timing is sent only when exactly one interstitial has been shown
		// and statusCode is -1.
		if (shown == 1 && statusCode == -1)
			A.sendAdEvent("first interstitial-ad shown time", timeRangeStr, 0, 1f);
	}

	@Override
	public void onAdShown() {
	}

	// --- PERMISSIONS

	public static class permission {
		/**
		 * Pass to runWithPermissions to request both external-storage permissions in a single
		 * dialog.
		 */
		public static final String[]
				READ_WRITE_EXTERNAL_STORAGE = new String[]{
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE
		};
	}

	/**
	 * Source of permission request codes; it is static, so ids stay unique across all instances in
	 * the process, and it starts at 1.
	 */
	static int _onAcceptedPermissionNewId = 1;
	/**
	 * Requests waiting for a user decision, keyed by request code; keyAt(0) is the smallest key,
	 * so the oldest request is asked first.
	 */
	SparseArray<PermissionsRequest> _pendingPermissionRequests = new SparseArray<PermissionsRequest>();
	/**
	 * True while a system permission dialog is outstanding; new requests are queued meanwhile and
	 * asked only after the answer arrives.
	 */
	boolean _waitingForUserPermission = false;

	/**
	 * Convenience method: uses array of 1 element
	 */
	public void runWithPermission(String permission, OnPermissionsGrantedListener onAcceptedPermissionsListener) {
		this.runWithPermissions(new String[]{permission}, onAcceptedPermissionsListener);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void runWithPermissions(String[] permissions, OnPermissionsGrantedListener onAcceptedPermissionsListener) {
		// If it is API-lower than 23, execute the given command immediately because all permissions are granted by default
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (this._hasAllPermissions(permissions))) {
			onAcceptedPermissionsListener.onPermissionsGranted(true, null);
		} else {
			int id = _onAcceptedPermissionNewId++;
			_pendingPermissionRequests.put(id, new PermissionsRequest(permissions, onAcceptedPermissionsListener));
			D.w("_waitingForUserPermission=" + _waitingForUserPermission);
			if (!_waitingForUserPermission)
				this._requestNextUserPermissions();
			else
				D.w("waiting for another user permission, request will wait");
		}
	}

	protected boolean _hasAllPermissions(String[] permissions) {
		boolean hasPermissions = true;
		// Every permission must be granted; an empty array counts as granted.
		for (String perm : permissions)
			if (ContextCompat.checkSelfPermission(BaseActivity.this, perm) != PackageManager.PERMISSION_GRANTED)
				hasPermissions = false;
		return hasPermissions;
	}

	private void _requestNextUserPermissions() {
		if (_pendingPermissionRequests.size() > 0) {
			int id = _pendingPermissionRequests.keyAt(0);
			PermissionsRequest permissionRequest = _pendingPermissionRequests.get(id);
			// Permissions may have been granted meanwhile through an earlier request, in which
			// case the queued listener runs without a dialog.
			boolean hasPermissions = _hasAllPermissions(permissionRequest.permissions);
			if (!hasPermissions) {
				_waitingForUserPermission = true;
				D.w("requesting user permission");
				// The queue id doubles as the request code so that onRequestPermissionsResult can
				// match the answer.
				this.requestPermissions(permissionRequest.permissions, id);
			} else {
				_pendingPermissionRequests.remove(id);
				permissionRequest.onAcceptedPermissionsListener.onPermissionsGranted(true, null);
			}
		}
	}

	@Override
	public void finish() {
		D.w("this=" + this);
		D.printCallers();
		// Finishing is refused with an Error while a permission answer is pending.
		if (_waitingForUserPermission)
			throw new Error("invalid state: you can not end activity while waiting for user permission");
		super.finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		D.w("requestCode=" + requestCode);
		D.w("grantResults.length=" + grantResults.length);
		boolean foundPermissionRequested = false;
		// Matches the answer to its queued request by request code and clears the waiting flag;
		// grantedAll turns false as soon as any result is not PERMISSION_GRANTED. The request is
		// removed before its listener runs, and then the next queued request is asked.
		for (int i = 0; i < _pendingPermissionRequests.size(); i++) {
			int id = _pendingPermissionRequests.keyAt(i);
			if (requestCode == id) {
				foundPermissionRequested = true;
				_waitingForUserPermission = false;
				boolean grantedAll = true;
				for (int result : grantResults)
					if (result != PackageManager.PERMISSION_GRANTED)
						grantedAll = false;
				PermissionsRequest permissionRequest = _pendingPermissionRequests.get(id);
				_pendingPermissionRequests.remove(id);
				permissionRequest.onAcceptedPermissionsListener.onPermissionsGranted(grantedAll, grantResults);
				this._requestNextUserPermissions();
			}
		}
		// An unmatched request code is only logged.
		if (!foundPermissionRequested)
			D.w("User permission was requested but not found! requestCode=" + requestCode);
	}

	protected class PermissionsRequest {
		String[] permissions;
		OnPermissionsGrantedListener onAcceptedPermissionsListener;

		public PermissionsRequest(String[] permissions, OnPermissionsGrantedListener onAcceptedPermissionsListener) {
			this.permissions = permissions;
			this.onAcceptedPermissionsListener = onAcceptedPermissionsListener;
		}
	}

	public interface OnPermissionsGrantedListener {
		/**
		 * grantResults is null when no dialog was needed, otherwise the per-permission results
		 * that the system returned.
		 */
		void onPermissionsGranted(boolean grantedAll, int[] grantResults);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public Context getActionbarContext() {
		return this.actionBar.getContext();
	}

	/**
	 * Call this from your drawer fragment to forward the selected drawer item to the activity.
	 */
	public void onDrawerItemSelected(int itemId) {
		// Handles the settings, more-apps and rating entries; any other id is ignored here.
		if (itemId == R.id.actionSettings)
			this.openSettings();
		else if (itemId == R.id.more_apps)
			openMoreApps();
		else if (itemId == R.id.rating_stars_container) {
			DialogFeedbackFragment.show(this);
		}
	}

	public boolean isInitialised() {
		return this.initialised;
	}

	public void openMoreApps() {
		try {
			AH.launchDeveloperMarketUrl(this, getString(R.string.market_developers_name_escaped));
		} catch (Throwable e) {
			// A failure to open the developer listing is shown as a short toast with the exception
			// message.
			toast(e.getMessage(), true);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////

	// --- LOAD / SAVE SETTINGS

	public void loadSettings() {
		// The application reloads its settings flags; theme and language are applied only before
		// the first onStart, since setTheme must precede view creation and later changes go
		// through a restart.
		this.app.loadSettings(this.initialised, this.initialised);

		if (!initialised) {
			setTheme(app.settThemeResid);

			SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			this.app.updateConfigurationLanguage(sPrefs);
		}
	}

	/**
	 * A change in ad settings resets the ad manager first; the banner is refreshed in any case.
	 */
	public void applySettings(boolean adSettingsWereChanged) {
		// If ad settings were changed
		if (adSettingsWereChanged)
			this.adManager.reset();

		this.adManager.updateBannerAdWithIAPCheck(); // this handles the banner ad
	}

	public void loadAndApplySettings() {
		// To know if the theme or language has been changed
		String prevTheme = this.app.settTheme;
		String prevLang = this.app.settLanguage;
		boolean prevShowAds = this.app.settShowAds;
		String prevAdType = this.app.settAdType;

		this.loadSettings();

		// Ad settings count as changed when the ad type string or the show-ads flag differs.
		final boolean adSettingsWereChanged = !prevAdType.equals(this.app.settAdType) || prevShowAds != this.app.settShowAds;

		// Recreate activity if necessary
		if (!prevTheme.equals(this.app.settTheme) || !prevLang.equals(this.app.settLanguage)) {
			canRestartActivity(new Runnable1<Boolean>() {
				@Override
				public void run(Boolean permitted) {
					if (permitted)
						AH.restartActivity(BaseActivity.this);
					else
						applySettings(adSettingsWereChanged);
				}
			});
		} else
			applySettings(adSettingsWereChanged);
	}

	/**
	 * Ask if the activity can restart. This is called ONLY when the theme OR language setting has changed
	 * The result of this method will determine whether the activity shall restart or not.
	 */
	public void canRestartActivity(final Runnable1<Boolean> onConfirmListener) {
		// Do nothing - simply call with true
		onConfirmListener.run(true);
	}

	public void openSettings() {
		// The result comes back under RequestCode.SETTINGS, where processActivityResult reloads
		// and applies the settings.
		startActivityForResult(new Intent(this, getPreferenceClass()), RequestCode.SETTINGS);
	}

	/**
	 * Write the error in logcat and display it in a toast.
	 *
	 * @param error the exception thrown.
	 */
	public void handleProcessError(Throwable error) {
		error.printStackTrace();
		String errMsg = error.getMessage();
		// Falls back to the exception class name when the message is null, empty or the text null;
		// a NullPointerException without a message toasts Error: NullPointerException.
		if (errMsg == null || errMsg.length() == 0 || errMsg.equals("null"))
			errMsg = error.getClass().getSimpleName();
		toast("Error: " + errMsg);
	}
}
