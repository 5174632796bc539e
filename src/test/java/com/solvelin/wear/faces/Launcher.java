package com.solvelin.wear.faces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.wear.faces.generic.GenericCompanionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
}
