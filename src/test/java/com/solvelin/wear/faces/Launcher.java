package com.solvelin.wear.faces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.support.wearable.watchface.WatchFaceHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.wear.faces.common.config.TextOverlay;
import com.solvelin.wear.faces.common.engine.BaseEngine;
import com.solvelin.wear.faces.common.mode.WatchFaceMode;
import com.solvelin.wear.faces.generic.GenericCompanionMainActivity;
import com.solvelin.wear.faces.generic.GenericWearableService;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.wearapp.BaseWatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Starts the programs under Robolectric, run by name (not a test): prints what the screen shows and saves a PNG under target/ */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	/** the watch face, started by the watch-face host stand-in on a 320x320 screen */
	@Test
	public void face() throws Exception {
		GenericWearableService service = Robolectric.buildService(GenericWearableService.class).create().get();
		WatchFaceHost host = new WatchFaceHost(service, 320, 320);
		String time;
		do { // one frame within one second, so that the time printed is the time drawn
			time = new SimpleDateFormat("HH:mm:ss").format(new Date());
			host.getEngine().invalidate();
			shadowOf(Looper.getMainLooper()).idle();
		} while (!time.equals(new SimpleDateFormat("HH:mm:ss").format(new Date())));

		BaseEngine<GenericConfig> engine = ((BaseWatchFaceService.Engine<GenericConfig, ?>) host.getEngine()).getEngine();
		GenericConfig config = engine.getConfigManager().getConfig();
		WatchFaceMode mode = engine.getMode();
		boolean demo = config.get("DEMO");
		System.out.println("Watch face " + service.getClass().getName() + ", " + host.getWatchFaceStyle());
		System.out.println("time shown: " + (demo ? "10:13:27 (DEMO)" : time) + ", frames drawn: " + host.getFrameCount());
		for (TextOverlay to : config.TEXT_OVERLAYS)
			if (config.<Boolean>get(to.getConfigKeyPrefix() + "VISIBLE"))
				System.out.println("overlay text: " + config.get(to.getConfigKeyPrefix() + "TEXT"));
		System.out.println("mode: " + (mode.isInAmbientMode() ? "ambient" : "interactive") + ", low-bit ambient "
				+ mode.isLowBitAmbient() + ", burn-in protection " + mode.hasBurnInProtection() + ", interruption filter "
				+ mode.getInterruptionFilter() + ", brightness " + config.get("BRIGHTNESS") + ", smooth " + config.get("SMOOTH"));
		File png = new File("target/face.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			host.getScreen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + png.getAbsolutePath());
	}

	/** The watch settings, opened as the watch face's configuration action opens them */
	@Test
	@Config(qualifiers = "w320dp-h320dp")
	public void settings() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		PackageManager pm = c.getPackageManager();
		String action = pm.getServiceInfo(new ComponentName(c, "com.solvelin.wear.faces.generic.GenericWearableService"),
				PackageManager.GET_META_DATA).metaData.getString("com.google.android.wearable.watchface.wearableConfigurationAction");
		Intent intent = new Intent(action).addCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION");
		ActivityInfo target = pm.resolveActivity(intent, 0).activityInfo;
		intent.setClassName(target.packageName, target.name);
		Activity a = Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View root = a.getWindow().getDecorView();
		System.out.println("Watch settings (" + target.name + "):");
		printTexts(root);
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File png = new File("target/settings.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}

	private static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}

	/** The phone app, opened as a launcher opens it */
	@Test
	public void phone() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity a = Robolectric.buildActivity(GenericCompanionMainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Toolbar bar = ((BaseActivity<?, ?, ?>) a).actionBar;
		System.out.println("Phone app (" + a.getClass().getName() + "), toolbar: " + bar.getTitle());
		View root = a.getWindow().getDecorView();
		printScreen(root, "  ");
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing()) {
				System.out.println("Dialog" + (d instanceof AlertDialog ? " (" + shadowOf((AlertDialog) d).getTitle() + ")" : "") + ":");
				printScreen(d.getWindow().getDecorView(), "  ");
			}
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File png = new File("target/phone.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}

	private static void printScreen(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(indent + ((TextView) v).getText());
		else if (v.getClass().getName().startsWith("com.solvelin"))
			System.out.println(indent + "[" + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + "]");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printScreen(((ViewGroup) v).getChildAt(i), indent);
	}
}
