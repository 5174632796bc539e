/*
 * Tests GenericCompanionConfigActivity, the phone's config screen, under Robolectric. It checks
 * which config rows are shown, how edits in the check box, seek bar, spinner, text, percent and
 * colour widgets reach the shared preferences and a watch-side ConfigManager, and the label that
 * tells whether a watch is connected. connectWatch must run before open, so the watch manager
 * exists when the screen starts. await polls a condition while idling the main looper for up to
 * five seconds. Overlay widgets are found by walking the view tree for the row whose first child
 * is a TextView with the wanted label.
 */
package com.solvelin.wear.faces.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.wearable.WearableHost;
import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.common.config.ConfigManagerTest;
import com.solvelin.wear.faces.components.ConfigEditColor;
import com.solvelin.wear.faces.components.ConfigEditPercent;
import com.solvelin.wear.faces.components.ConfigEditString;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.generic.common.GenericConfigFactory;
import com.solvelin.wear.faces.generic.companionapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The phone's config screen, with the watch as a second node of the Data Layer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompanionConfigTest {
	/**
	 * Prefix shared by the brand overlay's keys, as in ot_BRAND_TEXT and ot_BRAND_POS_X.
	 */
	private static final String P = "ot_BRAND_";
	private ConfigManager<GenericConfig> watch;
	private GenericCompanionConfigActivity screen;
	private ActivityController<GenericCompanionConfigActivity> controller;

	@Before
	@After
	public void emptyDataLayer() {
		WearableHost.get().reset();
	}

	/** A watch-side manager on its own node, as the watch face keeps it. */
	private void connectWatch() throws Exception {
		WearableHost.get().setDevice("watch");
		watch = GenericConfigFactory.createManager(RuntimeEnvironment.getApplication());
		// The device is set only around createManager and cleared before connect, so only the
		// watch manager is created as the watch node.
		WearableHost.get().setDevice(null);
		watch.connect();
		ShadowLooper.idleMainLooper();
	}

	private void open() throws Exception {
		// setup drives the activity through create, start and resume; settle then lets the work it
		// queued finish before a test reads its widgets.
		controller = Robolectric.buildActivity(GenericCompanionConfigActivity.class).setup();
		screen = controller.get();
		settle();
	}

	private void close() {
		// Takes the activity down through pause, stop and destroy, so that a following open builds
		// a new screen that reads the stored values again.
		controller.pause().stop().destroy();
	}

	/** Lets the Data Layer's threads and the main looper finish their work. */
	static void settle() throws Exception {
		ConfigManagerTest.settle();
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Polls every 10 ms and idles the main looper between checks until done is true or five
		// seconds pass. The final call decides the outcome, so a condition met on the last tick
		// still passes.
		for (long end = System.currentTimeMillis() + 5000; !done.call() && System.currentTimeMillis() < end; Thread.sleep(10))
			ShadowLooper.idleMainLooper();
		assertTrue("timed out", done.call());
	}

	@SuppressWarnings("unchecked")
	static <T extends View> List<T> find(View v, Class<T> type, List<T> into) {
		// Depth-first walk that adds v itself and then its matching descendants, in tree order.
		if (type.isInstance(v))
			into.add((T) v);
		// A Spinner's children are never entered, so its item views are never returned.
		if (v instanceof ViewGroup && !(v instanceof Spinner))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), type, into);
		return into;
	}

	/** The widget of type in the overlay section whose row is labelled label. */
	private <T extends View> T overlayWidget(int label, Class<T> type) {
		// Every ViewGroup under the overlays container is a candidate row. The first whose child 0
		// is a TextView showing the label wins, and the first widget of the given type inside it
		// is returned, which may be the row itself.
		for (View row : find(screen.findViewById(R.id.text_overlays_container), ViewGroup.class, new ArrayList<ViewGroup>()))
			if (((ViewGroup) row).getChildAt(0) instanceof TextView && screen.getString(label).equals(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString()))
				return find(row, type, new ArrayList<T>()).get(0);
		throw new AssertionError("no row " + screen.getString(label));
	}

	private int bluePixels() {
		View preview = screen.findViewById(R.id.preview);
		// Renders the preview into an off-screen ARGB bitmap and counts pixels with blue above 200
		// and red below 140. For example, 0xFF2020FF counts, while white 0xFFFFFFFF does not
		// because its red is 255.
		Bitmap b = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
		preview.draw(new Canvas(b));
		int blue = 0;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (Color.blue(b.getPixel(x, y)) > 200 && Color.red(b.getPixel(x, y)) < 140)
					blue++;
		return blue;
	}

	private static boolean rowShown(View widget) {
		// The row is the widget's parent, so a hidden row is detected on the parent's visibility,
		// not the widget's own.
		return ((View) widget.getParent()).getVisibility() == View.VISIBLE;
	}

	@Test
	public void configurableKeysAreBoundRowsAndOthersHidden() throws Exception {
		open();
		assertTrue(rowShown(screen.findViewById(R.id.config_brightness)));
		assertTrue(rowShown(screen.findViewById(R.id.config_smooth)));
		assertTrue(rowShown(screen.findViewById(R.id.config_demo)));
		// Config redeclares the colours without @Configurable
		assertFalse(rowShown(screen.findViewById(R.id.config_background_color)));
		assertFalse(rowShown(screen.findViewById(R.id.config_hour_tint)));
		// the overlay section shows the configurable keys of BRAND with their values
		assertEquals("VINTAGE", overlayWidget(R.string.Text, ConfigEditString.class).getText().toString());
		assertEquals("serif", overlayWidget(R.string.Font_Family, Spinner.class).getSelectedItem());
		assertEquals(2, find(overlayWidget(R.string.Position, ViewGroup.class), ConfigEditPercent.class, new ArrayList<ConfigEditPercent>()).size());
		assertEquals(2, find(overlayWidget(R.string.Font_Style, ViewGroup.class), CheckBox.class, new ArrayList<CheckBox>()).size());

		screen.findViewById(R.id.ok).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void textEditIsPersistedAndReachesTheWatch() throws Exception {
		connectWatch();
		open();
		overlayWidget(R.string.Text, ConfigEditString.class).setText("HELLO");
		// The text reaches the watch asynchronously, hence the await. The preference is checked
		// only once the watch holds the value.
		await(() -> "HELLO".equals(watch.getString(P + "TEXT")));
		assertEquals("HELLO", screen.getSharedPreferences("config_preferences", Context.MODE_PRIVATE).getString(P + "TEXT", null));
		// a new screen reads it back
		close();
		open();
		assertEquals("HELLO", overlayWidget(R.string.Text, ConfigEditString.class).getText().toString());
	}

	@Test
	public void checkBoxSeekBarAndSpinnerReachTheWatch() throws Exception {
		connectWatch();
		open();
		// The click toggles SMOOTH, which the watch must then report as true.
		screen.findViewById(R.id.config_smooth).performClick();
		await(() -> watch.getBoolean("SMOOTH"));

		SeekBar bar = (SeekBar) screen.findViewById(R.id.config_brightness);
		bar.requestFocus();
		for (int i = 0; i < 5; i++)
			bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		float expected = bar.getProgress() / 1000f;
		assertTrue(expected > 0);
		await(() -> watch.getFloat("BRIGHTNESS") == expected);

		Spinner spinner = overlayWidget(R.string.Font_Family, Spinner.class);
		// Item 0 of the font family list must arrive on the watch as monospace.
		spinner.setSelection(0);
		await(() -> "monospace".equals(watch.getString(P + "FONT_FAMILY_NAME")));
	}

	@Test
	public void percentFieldKeepsWhatIsTypedAndMarksOnlyInvalidText() throws Exception {
		open();
		ConfigEditPercent x = find(overlayWidget(R.string.Position, ViewGroup.class), ConfigEditPercent.class, new ArrayList<ConfigEditPercent>()).get(0);
		String stored = x.getText().toString();
		assertEquals(50f, Float.parseFloat(stored), 0.001);
		x.requestFocus();
		// Invalid text turns the background to 0xffffdddd but stays in the field. Restoring the
		// stored text makes the background transparent again.
		x.setText("5x");
		assertEquals(0xffffdddd, ((ColorDrawable) x.getBackground()).getColor());
		x.setText(stored);
		assertEquals("the stored value is valid again", Color.TRANSPARENT, ((ColorDrawable) x.getBackground()).getColor());
		// The typed 7 is read as a percent: 7 / 100 = 0.07 is saved under ot_BRAND_POS_X, while
		// the field still shows 7 exactly as typed.
		x.setText("7");
		settle();
		assertEquals("7", x.getText().toString());
		assertEquals(0.07f, screen.getSharedPreferences("config_preferences", Context.MODE_PRIVATE).getFloat(P + "POS_X", 0), 1e-6);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void colourDialogSetsTheColourOnTheWatch() throws Exception {
		connectWatch();
		open();
		ConfigEditColor edit = overlayWidget(R.string.Color, ConfigEditColor.class);
		// Before the edit, the brand text has the 0xAA000000 default colour, so no pixel counts as
		// blue.
		assertEquals(0, bluePixels());
		edit.performClick();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// hue bar two thirds down: blue, with the alpha of 0xAA000000 kept
		de.sellerix.common.ui.color.ColorPickerTest.tap(dialog.findViewById(de.sellerix.common.ui.color.R.id.color_hsv_hue), 0.5f, 2 / 3f);
		// square at full saturation and value
		de.sellerix.common.ui.color.ColorPickerTest.tap(dialog.findViewById(de.sellerix.common.ui.color.R.id.color_hsv_saturation_and_value), 1f, 0f);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// 0xaa0000ff combines the kept alpha 0xAA with pure blue 0x0000FF, which is hue 240 (two
		// thirds of 360) at full saturation and value.
		await(() -> watch.getInt(P + "COLOR") == 0xaa0000ff);
		assertEquals(0xaa0000ff, screen.getSharedPreferences("config_preferences", Context.MODE_PRIVATE).getInt(P + "COLOR", 0));
		assertTrue("the preview draws the brand text in blue", bluePixels() > 20);
	}

	@Test
	public void watchLabelTellsWhetherAWatchIsConnected() throws Exception {
		open();
		TextView label = (TextView) screen.findViewById(R.id.watch_label);
		// With no watch manager connected, the label shows the disconnected text in red. After
		// connectWatch, the same label shows the connected text in black.
		assertEquals(screen.getString(R.string.digital_config_disconnected_text), label.getText().toString());
		assertEquals(Color.RED, label.getCurrentTextColor());
		close();

		connectWatch();
		open();
		label = (TextView) screen.findViewById(R.id.watch_label);
		assertEquals(screen.getString(R.string.digital_config_connected_text), label.getText().toString());
		assertEquals(Color.BLACK, label.getCurrentTextColor());
	}
}
