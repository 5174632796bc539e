/*
 * Starts GenericCompanionMainActivity with a launcher intent under Robolectric, with native
 * graphics, and checks what its start-up and the BaseActivity behaviour produce. The tests cover
 * the title and guide texts, a drawn EngineSurfaceView preview whose timer stops on destroy, the
 * settings button intent and the what's-new dialog. They also cover billing, ads, analytics,
 * drawer items, queued permission requests, and GenericClasses resolving BaseActivity's type
 * arguments. Several tests read state back from the default shared preferences and from
 * ShadowDialog's list of shown dialogs.
 */
package com.solvelin.wear.faces.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.javax.genericclasses.GenericClasses;
import com.solvelin.appsupport.R;
import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.appsupport.activity.BaseActivityState;
import com.solvelin.appsupport.activity.BaseApplication;
import com.solvelin.appsupport.activity.BaseDrawerFragment;
import com.solvelin.appsupport.components.ButtonExt;
import com.solvelin.appsupport.components.ExtAlertDialog;
import com.solvelin.appsupport.components.TextViewExt;
import com.solvelin.appsupport.payment.InAppBillingHelper;
import com.solvelin.wear.faces.common.engine.BaseEngine;
import com.solvelin.wear.faces.generic.components.EngineSurfaceView;
import com.zalvotec.ads.AdHelper;
import com.zalvotec.ads.InterstitialAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 7: the phone app's main screen as a launcher starts it, on BaseActivity's start-up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenericCompanionMainActivityTest {

	private static ActivityController<GenericCompanionMainActivity> start() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<GenericCompanionMainActivity> c = Robolectric.buildActivity(GenericCompanionMainActivity.class, launch).setup();
		// Idling after setup runs the work posted during creation, so dialogs and started
		// activities exist before a test looks for them.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/**
	 * Keeps only the shown dialogs that are ExtAlertDialog, the type the what's-new dialog is
	 * checked as.
	 */
	private static List<ExtAlertDialog> whatsNewDialogs() {
		List<ExtAlertDialog> l = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof ExtAlertDialog)
				l.add((ExtAlertDialog) d);
		return l;
	}

	/**
	 * The installed version code, which closing the what's-new dialog stores under whatsnew_on.
	 */
	private static int versionCode() throws Exception {
		return RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionCode;
	}

	@Test
	public void screenShowsTitleGuideTextsAndDrawnPreview() {
		GenericCompanionMainActivity a = start().get();
		assertEquals(a.getString(R.string.app_title), a.actionBar.getTitle().toString());
		assertEquals(String.format(a.getString(R.string.guide_message), a.getString(R.string.app_title)),
				((TextView) a.findViewById(R.id.guide_message)).getText().toString());
		assertEquals(a.getString(R.string.guide_alert), ((TextView) a.findViewById(R.id.guide_alert)).getText().toString());
		// the layout's widgets come out as the library's extended ones
		assertTrue(a.findViewById(R.id.guide_message) instanceof TextViewExt);
		assertTrue(a.findViewById(R.id.settings) instanceof ButtonExt);

		// drawn as the window draws it: the preview's area holds the face (several colours), not an empty hole
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		View preview = a.findViewById(R.id.preview);
		assertTrue(preview instanceof EngineSurfaceView);
		int[] at = new int[2];
		preview.getLocationInWindow(at);
		// Samples every fourth pixel of the preview at its offset in the window. More than three
		// distinct colours tells a drawn face from a flat fill.
		java.util.Set<Integer> colours = new java.util.HashSet<>();
		for (int y = 0; y < preview.getHeight(); y += 4)
			for (int x = 0; x < preview.getWidth(); x += 4)
				colours.add(b.getPixel(at[0] + x, at[1] + y));
		assertTrue("preview colours: " + colours.size(), colours.size() > 3);
	}

	@Test
	public void previewTimerStopsWhenTheScreenCloses() throws Exception {
		ActivityController<GenericCompanionMainActivity> c = start();
		// mEngine and mUpdateTimer are private, so reflection is needed to reach the Handler the
		// preview's engine keeps. A pending message with what 0 means the timer is running.
		Field engine = EngineSurfaceView.class.getDeclaredField("mEngine");
		engine.setAccessible(true);
		Field timer = BaseEngine.class.getDeclaredField("mUpdateTimer");
		timer.setAccessible(true);
		Handler t = (Handler) timer.get(engine.get(c.get().findViewById(R.id.preview)));
		assertTrue(t.hasMessages(0));
		c.pause().stop().destroy();
		// Two seconds of looper time let any timer message that was already due run out. A message
		// still queued afterwards would mean the timer kept rescheduling itself after destroy.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(t.hasMessages(0));
	}

	@Test
	public void settingsButtonOpensTheConfigScreen() {
		GenericCompanionMainActivity a = start().get();
		a.findViewById(R.id.settings).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(new ComponentName(a, GenericCompanionConfigActivity.class), i.getComponent());
		// The config screen learns which watch face component to edit from the wearable extra,
		// which here holds the main activity's own component.
		assertEquals(a.getComponentName(), i.getParcelableExtra("android.support.wearable.watchface.extra.WATCH_FACE_COMPONENT"));
	}

	@Test
	public void whatsNewShowsOncePerVersionAndClosingStoresIt() throws Exception {
		GenericCompanionMainActivity a = start().get();
		List<ExtAlertDialog> shown = whatsNewDialogs();
		assertEquals(1, shown.size());
		ExtAlertDialog dlg = shown.get(0);
		assertTrue(dlg.isShowing());
		assertEquals(a.getString(R.string.what_s_new), shadowOf(dlg).getTitle().toString());

		// Pressing the positive button closes the dialog and stores the current version code.
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dlg.isShowing());
		assertEquals(versionCode(), PreferenceManager.getDefaultSharedPreferences(a).getInt("whatsnew_on", 0));

		start();
		// After the second start, the list still holds only the first dialog, so no new one was
		// shown for a version already seen.
		assertEquals(1, whatsNewDialogs().size());
	}

	@Test
	public void startRunsBillingUnpaidAdsWithNoFillAndAnalytics() {
		GenericCompanionMainActivity a = start().get();
		// billing through its stand-in: set up, nothing bought
		assertEquals(InAppBillingHelper.SetupState.COMPLETED, InAppBillingHelper.getSetupState());
		assertFalse(InAppBillingHelper.knownPurchasedNoAds());
		// the first start asks for an interstitial behind a progress dialog; no fill: the dialog goes, no ad shown
		assertEquals(1, AdHelper.getInterstitialAdsProgressDialogShown(a));
		assertEquals(0, AdHelper.getInterstitialAdsShown(a));
		// Every dialog other than what's-new, such as the interstitial's progress dialog, must be
		// dismissed by now.
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertTrue(d instanceof ExtAlertDialog || !d.isShowing());
		// analytics: the start is reported
		assertTrue(GoogleAnalytics.getInstance(a).getActivityReports().contains("start " + GenericCompanionMainActivity.class.getName()));
	}

	@Test
	public void unpaidMeansAdsAllowed() {
		// show_ads is stored as true before the start. Later, clearing settShowAds on the app
		// makes showInterstitialAdIfPreloaded report STATUS_CODE_ERROR_INTERSTITIALS_DISABLED at
		// once.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("show_ads", true).commit();
		GenericCompanionMainActivity a = start().get();
		assertEquals(Boolean.TRUE, InAppBillingHelper.canShowAds(a));
		// A one-element array lets the anonymous listener hand the finish code back. It stays 0
		// unless onInterstitialAdFinished is called with another code.
		final int[] finished = {0};
		InterstitialAdLoader.InterstitialAdEventsListener l = new InterstitialAdLoader.InterstitialAdEventsListener() {
			public void onInterstitialAdBeforeOpened() {}
			public void onInterstitialAdOpened() {}
			public void onInterstitialAdLeftApplication() {}
			public void onInterstitialAdFinished(int code) { finished[0] = code; }
		};
		a.adManager.showInterstitialAdIfPreloaded(l);
		assertEquals(0, finished[0]); // -6 would mean interstitials are off

		a.app.settShowAds = false;
		a.adManager.showInterstitialAdIfPreloaded(l);
		assertEquals(InterstitialAdLoader.STATUS_CODE_ERROR_INTERSTITIALS_DISABLED, finished[0]);
	}

	@Test
	public void moreAppsAndFeedbackDoWhatTheirCodeSays() {
		GenericCompanionMainActivity a = start().get();
		a.onDrawerItemSelected(R.id.more_apps);
		Intent more = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(String.format(a.getString(R.string.market_developer_weburl), a.getString(R.string.market_developers_name_escaped)),
				more.getDataString());

		a.onDrawerItemSelected(R.id.rating_stars_container);
		AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.Rate_this_app), shadowOf(feedback).getTitle().toString());
		RatingBar stars = feedback.findViewById(R.id.rating);
		stars.setRating(5);
		stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5, true); // as a tap on the fifth star
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(String.format(a.getString(R.string.market_app_weburl), a.getPackageName()), market.getDataString());
		// A five-star rating opens the app's store page and stores 5 under store_user_rating.
		assertEquals(5, PreferenceManager.getDefaultSharedPreferences(a).getInt("store_user_rating", 0));
	}

	/** Answers the permission dialog that is up, as the system hands the answer back. */
	private static String answerPermission(Activity a, int result) {
		// Takes the next started activity as the permission request and reads the names it asked
		// for. It sends them back with the one given result code, so each call answers exactly one
		// queued single-permission request.
		Intent dialog = shadowOf(a).getNextStartedActivity();
		String[] asked = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
		shadowOf(a).receiveResult(dialog, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
		return asked[0];
	}

	@Test
	public void permissionAnswersReachTheirQueuedRequestsInTurn() {
		GenericCompanionMainActivity a = start().get();
		List<String> answers = new ArrayList<>();
		a.runWithPermission(Manifest.permission.CAMERA, (granted, results) -> answers.add("camera " + granted));
		a.runWithPermission(Manifest.permission.RECORD_AUDIO, (granted, results) -> answers.add("audio " + granted));
		// The audio request is only started after the camera answer comes back, so the callbacks
		// run in request order: camera granted, then audio denied.
		assertEquals(Manifest.permission.CAMERA, answerPermission(a, PackageManager.PERMISSION_GRANTED));
		assertEquals(Manifest.permission.RECORD_AUDIO, answerPermission(a, PackageManager.PERMISSION_DENIED));
		assertEquals(Arrays.asList("camera true", "audio false"), answers);
	}

	/** A subclass passing the state class on through a type variable of its own. */
	abstract static class Middle<S extends BaseActivityState> extends BaseActivity<BaseApplication, BaseDrawerFragment<?>, S> {
	}

	/**
	 * Empty state class that Leaf binds to Middle's type variable S.
	 */
	static class State extends BaseActivityState {
	}

	/**
	 * Leaf binds S to State, so resolution must follow S from Middle back to BaseActivity's third
	 * type argument.
	 */
	abstract static class Leaf extends Middle<State> {
	}

	@Test
	public void genericClassesResolvesTheStateClassThroughTheSubclassChain() {
		// The activity is built but not set up. Its raw arguments resolve to the three base
		// classes themselves.
		GenericCompanionConfigActivity config = Robolectric.buildActivity(GenericCompanionConfigActivity.class).get();
		Class<?>[] args = GenericClasses.resolveRawArguments(BaseActivity.class, config);
		assertEquals(BaseApplication.class, args[0]);
		assertEquals(BaseDrawerFragment.class, args[1]);
		assertEquals(BaseActivityState.class, args[2]);
		assertEquals(State.class, GenericClasses.resolveRawArguments(BaseActivity.class, Leaf.class)[2]);
	}
}
