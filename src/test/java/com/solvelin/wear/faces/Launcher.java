package com.solvelin.wear.faces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the programs under Robolectric, run by name (not a test): prints what the screen shows and saves a PNG under target/ */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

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
}
