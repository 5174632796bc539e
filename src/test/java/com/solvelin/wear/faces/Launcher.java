package com.solvelin.wear.faces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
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
import com.solvelin.wear.faces.components.ConfigEditColor;
import com.solvelin.wear.faces.generic.GenericCompanionConfigActivity;
import com.solvelin.wear.faces.generic.GenericCompanionMainActivity;
import com.solvelin.wear.faces.generic.common.GenericConfigFactory;
import com.solvelin.wear.faces.generic.companionapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the programs under Robolectric, run by name (not a test): prints what the screen shows and saves a PNG under target/ */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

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

	/** The phone's config screen, with a paired watch (its config manager) on another node. */
	@Test
	public void config() throws Exception {
		WearableHost.get().setDevice("watch");
		GenericConfigFactory.createManager(RuntimeEnvironment.getApplication()).connect();
		WearableHost.get().setDevice(null);
		GenericCompanionConfigActivity a = Robolectric.buildActivity(GenericCompanionConfigActivity.class).setup().get();
		for (int i = 0; i < 30; i++, Thread.sleep(10))
			ShadowLooper.idleMainLooper();

		TextView label = (TextView) a.findViewById(R.id.watch_label);
		System.out.println("Watch label: " + label.getText() + (label.getCurrentTextColor() == Color.RED ? " (red)" : " (black)"));
		for (int id : new int[] { R.id.config_rows, R.id.text_overlays_container })
			print((ViewGroup) a.findViewById(id));
		System.out.println("[" + ((TextView) a.findViewById(R.id.ok)).getText() + "]");

		View content = ((ScrollView) a.findViewById(R.id.config_rows).getParent().getParent()).getChildAt(0);
		Bitmap png = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		png.eraseColor(Color.WHITE);
		content.draw(new Canvas(png));
		try (FileOutputStream out = new FileOutputStream("target/config.png")) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/config.png");
	}

	/** One line per visible row: its texts and the values of its widgets. */
	private static void print(ViewGroup rows) {
		for (int i = 0; i < rows.getChildCount(); i++)
			if (rows.getChildAt(i).getVisibility() == View.VISIBLE)
				System.out.println(describe(rows.getChildAt(i)).trim());
	}

	private static String describe(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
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
		String s = "";
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s += describe(((ViewGroup) v).getChildAt(i));
		return s;
	}
}
