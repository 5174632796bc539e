/*
 * Starts the watch face, the watch settings screen and the phone app under Robolectric with native
 * graphics. Each run prints the texts and widget values the screen shows and saves a PNG under
 * target/. Each method is run by name on its own and asserts nothing. printScreen prints every
 * visible text and surface, while print and describe fold each visible config row into one line.
 */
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.support.wearable.watchface.WatchFaceHost;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.wearable.WearableHost;
import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.wear.faces.common.config.TextOverlay;
import com.solvelin.wear.faces.common.engine.BaseEngine;
import com.solvelin.wear.faces.common.mode.WatchFaceMode;
import com.solvelin.wear.faces.components.ConfigEditColor;
import com.solvelin.wear.faces.generic.GenericCompanionConfigActivity;
import com.solvelin.wear.faces.generic.GenericCompanionMainActivity;
import com.solvelin.wear.faces.generic.GenericWearableService;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.generic.companionapp.R;
import com.solvelin.wear.faces.wearapp.BaseWatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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
		// The host runs the service's engine on a 320x320 screen; getScreen later returns the
		// bitmap that was drawn.
		GenericWearableService service = Robolectric.buildService(GenericWearableService.class).create().get();
		WatchFaceHost host = new WatchFaceHost(service, 320, 320);
		String time;
		// If the second changed while the frame was drawn, the loop takes the time again and
		// redraws.
		do { // one frame within one second, so that the time printed is the time drawn
			time = new SimpleDateFormat("HH:mm:ss").format(new Date());
			host.getEngine().invalidate();
			shadowOf(Looper.getMainLooper()).idle();
		} while (!time.equals(new SimpleDateFormat("HH:mm:ss").format(new Date())));

		// The host hands back the service's Engine; its getEngine gives the BaseEngine holding the
		// config manager and the display mode.
		BaseEngine<GenericConfig> engine = ((BaseWatchFaceService.Engine<GenericConfig, ?>) host.getEngine()).getEngine();
		GenericConfig config = engine.getConfigManager().getConfig();
		WatchFaceMode mode = engine.getMode();
		// In DEMO the face shows a fixed time, so that time is printed instead of the captured
		// one.
		boolean demo = config.get("DEMO");
		System.out.println("Watch face " + service.getClass().getName() + ", " + host.getWatchFaceStyle());
		System.out.println("time shown: " + (demo ? "10:13:27 (DEMO)" : time) + ", frames drawn: " + host.getFrameCount());
		// Each overlay's keys are its prefix plus VISIBLE or TEXT; only visible overlays are
		// printed.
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
		// The configuration action comes from the service's manifest meta-data; with the
		// wearable-configuration category it resolves to the settings activity.
		String action = pm.getServiceInfo(new ComponentName(c, "com.solvelin.wear.faces.generic.GenericWearableService"),
				PackageManager.GET_META_DATA).metaData.getString("com.google.android.wearable.watchface.wearableConfigurationAction");
		Intent intent = new Intent(action).addCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION");
		ActivityInfo target = pm.resolveActivity(intent, 0).activityInfo;
		intent.setClassName(target.packageName, target.name);
		// The activity class is loaded by the name the resolver returned, so whatever the manifest
		// declares is what gets started.
		Activity a = Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View root = a.getWindow().getDecorView();
		System.out.println("Watch settings (" + target.name + "):");
		printScreen(root, "  ");
		save(root, "target/settings.png");
	}

	/** The phone app, opened as a launcher opens it, with the watch face running on a paired watch; its settings button opens the config screen */
	@Test
	public void phone() throws Exception {
		// The face host is created while the device is set to "watch"; the device is cleared
		// before the phone activity starts.
		WearableHost.get().setDevice("watch");
		new WatchFaceHost(Robolectric.buildService(GenericWearableService.class).create().get(), 320, 320);
		WearableHost.get().setDevice(null);
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity a = Robolectric.buildActivity(GenericCompanionMainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Toolbar bar = ((BaseActivity<?, ?, ?>) a).actionBar;
		System.out.println("Phone app (" + a.getClass().getName() + "), toolbar: " + bar.getTitle());
		View root = a.getWindow().getDecorView();
		printScreen(root, "  ");
		// Dialogs shown at startup are printed, then cancelled before the screenshot is taken.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing()) {
				System.out.println("Dialog" + (d instanceof AlertDialog ? " (" + shadowOf((AlertDialog) d).getTitle() + ")" : "") + ":");
				printScreen(d.getWindow().getDecorView(), "  ");
				d.cancel();
			}
		save(root, "target/phone.png");

		// The click only records the started intent, so the config activity is built from that
		// intent here.
		a.findViewById(R.id.settings).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		GenericCompanionConfigActivity c = Robolectric.buildActivity(GenericCompanionConfigActivity.class, open).setup().get();
		// Idles the main looper 30 times, 10 ms apart, so posted work has run before the watch
		// label is read.
		for (int i = 0; i < 30; i++, Thread.sleep(10))
			ShadowLooper.idleMainLooper();
		TextView label = (TextView) c.findViewById(R.id.watch_label);
		// Only exact red prints as red; any other text colour prints as black.
		System.out.println("Settings button opened " + c.getClass().getName() + ", watch label: " + label.getText()
				+ (label.getCurrentTextColor() == Color.RED ? " (red)" : " (black)"));
		for (int id : new int[] { R.id.config_rows, R.id.text_overlays_container })
			print((ViewGroup) c.findViewById(id));
		System.out.println("[" + ((TextView) c.findViewById(R.id.ok)).getText() + "]");
		// Saves the scroll view's content child, so the whole config list is drawn and not only
		// the part that fits on screen.
		save(((ScrollView) c.findViewById(R.id.config_rows).getParent().getParent()).getChildAt(0), "target/config.png");
	}

	private static void save(View v, String path) throws Exception {
		// The view must already be laid out: its size sets the bitmap's, and createBitmap rejects
		// a width or height of zero.
		Bitmap png = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		// Erased to white first so transparent areas come out white in the PNG.
		png.eraseColor(Color.WHITE);
		v.draw(new Canvas(png));
		try (FileOutputStream out = new FileOutputStream(path)) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + new File(path).getAbsolutePath());
	}

	private static void printScreen(View v, String indent) {
		// A view that is not VISIBLE is skipped along with all its children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Empty texts print nothing, and children keep the same indent, so the output is a flat
		// list.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(indent + ((TextView) v).getText());
		else if (v instanceof SurfaceView)
			System.out.println(indent + "[" + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + "]");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printScreen(((ViewGroup) v).getChildAt(i), indent);
	}

	/** One line per visible row: its texts and the values of its widgets. */
	private static void print(ViewGroup rows) {
		// Hidden rows are skipped; describe starts each part with a space, which trim removes.
		for (int i = 0; i < rows.getChildCount(); i++)
			if (rows.getChildAt(i).getVisibility() == View.VISIBLE)
				System.out.println(describe(rows.getChildAt(i)).trim());
	}

	private static String describe(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		// The order matters because CheckBox and EditText are TextViews and must be caught before
		// the plain TextView case. Progress is a whole percentage of max: 30 of 60 prints 50%.
		if (v instanceof SeekBar)
			return " " + ((SeekBar) v).getProgress() * 100 / ((SeekBar) v).getMax() + "%";
		if (v instanceof CheckBox)
			return ((CheckBox) v).isChecked() ? " [x]" : " [ ]";
		if (v instanceof EditText)
			return " [" + ((EditText) v).getText() + "]";
		if (v instanceof Spinner)
			return " [" + ((Spinner) v).getSelectedItem() + " v]";
		if (v instanceof ConfigEditColor)
			return String.format(" [#%08X]", ((ColorDrawable) v.getBackground()).getColor());
		if (v instanceof TextView)
			return " " + ((TextView) v).getText();
		// Any other group joins its children's descriptions in order; any other plain view adds
		// nothing.
		String s = "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s += describe(((ViewGroup) v).getChildAt(i));
		return s;
	}
}
