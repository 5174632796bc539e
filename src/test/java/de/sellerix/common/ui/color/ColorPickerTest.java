/*
 * Tests the colour picker's two HSV tabs and its dialog by laying views out at 300 px wide and
 * dragging on their controls with synthetic touch events. HsvSelectorView is checked for exact
 * setColor round trips, a silent setColor, and single-component edits from the hue bar, the
 * saturation/value square and the alpha bar; HsvSelectorView2 for its saturation bar and hue/value
 * plane. Further tests check that a grey or black set after a colour keeps its value through a bar
 * edit, that bars match the 2D control's height after one measure, and that the dialog reports a
 * colour on OK only.
 */
package de.sellerix.common.ui.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.sellerix.common.ui.color.tabs.HsvSelectorView;
import de.sellerix.common.ui.color.tabs.HsvSelectorView2;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {
	/**
	 * The last colour a listener reported, with reports counting the calls; they are fields, so
	 * each test starts from 0.
	 */
	private final int[] reported = new int[] { 0 };
	private int reports;

	private static void layout(View v) {
		// Exactly 300 px wide and at most 400 high, then laid out at the measured size, so each
		// control has real bounds for tap to aim at.
		v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
	}

	/** Drags on a picker control to fractions of its content (inset by the square's 8 px offset). */
	public static void tap(View v, float fx, float fy) {
		long t = SystemClock.uptimeMillis();
		// Maps fractions onto the area inset by 8 px each side; for a 216 px wide view, fx = 0.5
		// gives x = 8 + 0.5 * 200 = 108, and fx = 1 gives 208.
		float x = 8 + fx * (v.getWidth() - 16), y = 8 + fy * (v.getHeight() - 16);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// Down, move and up all at one point and one time, so the control handles a
			// zero-length drag ending where it began.
			MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	private static float[] hsv(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		return hsv;
	}

	@Test
	public void hsvTabKeepsSetColoursAndEditsOneComponentAtATime() {
		HsvSelectorView tab = new HsvSelectorView(RuntimeEnvironment.getApplication());
		tab.setOnColorChangedListener(new HsvSelectorView.OnColorChangedListener() {
			@Override
			public void onColorChanged(int color, boolean isPreview) {
				reported[0] = color;
				reports++;
			}
		});
		layout(tab);
		// Includes partial alpha, zero alpha and a grey, all of which must come back from getColor
		// unchanged.
		for (int c : new int[] { 0x80ff8040, 0xff00ff00, 0x00123456, 0xff808080 }) {
			tab.setColor(c);
			assertEquals(c, tab.getColor());
		}
		// None of the setColor calls reached the listener.
		assertEquals("setColor notifies no one", 0, reports);

		tab.setColor(0xc0ff0000);
		View hue = tab.findViewById(R.id.color_hsv_hue), square = tab.findViewById(R.id.color_hsv_saturation_and_value),
				alpha = tab.findViewById(R.id.color_hsv_alpha);
		// hue bar one third down: green, saturation, value and alpha unchanged
		tap(hue, 0.5f, 1 / 3f);
		assertEquals(0xc0, Color.alpha(reported[0]));
		assertEquals(120, hsv(reported[0])[0], 3);
		assertEquals(1, hsv(reported[0])[1], 0.01);
		assertEquals(1, hsv(reported[0])[2], 0.01);
		// square: left edge = saturation 0, middle height = value 0.5, hue kept
		tap(square, 0f, 0.5f);
		assertEquals(0, hsv(reported[0])[1], 0.01);
		assertEquals(0.5, hsv(reported[0])[2], 0.03);
		tap(square, 1f, 0f);
		// Compared as numbers, so 0x020000 allows small differences in the lower bytes: 0xc001ff00
		// against 0xc000ff00 differs by 0x10000 and passes.
		assertEquals(0xc000ff00, reported[0], 0x020000);
		// alpha bar: top opaque, bottom transparent, RGB unchanged
		tap(alpha, 0.5f, 0f);
		assertEquals(0xff, Color.alpha(reported[0]));
		tap(alpha, 0.5f, 1f);
		// The bottom of the alpha bar gives alpha 0, while the RGB part must stay green within
		// 0x0200.
		assertEquals(0, Color.alpha(reported[0]));
		assertEquals(reported[0], tab.getColor());
		assertEquals(0x00ff00, reported[0] & 0xffffff, 0x0200);
	}

	@Test
	public void hueAndValueTabTakesSaturationFromItsBar() {
		HsvSelectorView2 tab = new HsvSelectorView2(RuntimeEnvironment.getApplication());
		tab.setOnColorChangedListener(new HsvSelectorView2.OnColorChangedListener() {
			@Override
			public void onColorChanged(int color, boolean isPreview) {
				reported[0] = color;
			}
		});
		layout(tab);
		// The tab must give back its exact starting colour, half alpha included, before any drag.
		tab.setColor(0x80ff8080);
		assertEquals(0x80ff8080, tab.getColor());
		// saturation bar at the bottom: a grey of the same value
		tap(tab.findViewById(R.id.color_hsv_saturation), 0.5f, 1f);
		// Saturation 0 at the bottom of the bar turns the full-value colour into white, keeping
		// alpha 0x80.
		assertEquals(0x80ffffff, reported[0]);
		// plane: middle = hue 180, value 0.5
		tap(tab.findViewById(R.id.color_hsv_hue_and_value), 0.5f, 0.5f);
		assertEquals(180, hsv(reported[0])[0], 3);
		assertEquals(0.5, hsv(reported[0])[2], 0.03);
		assertEquals(0x80, Color.alpha(reported[0]));
	}

	@Test
	public void greysAndBlackSetBeforeABarEditKeepTheirValue() {
		HsvSelectorView tab = new HsvSelectorView(RuntimeEnvironment.getApplication());
		tab.setOnColorChangedListener((color, isPreview) -> reported[0] = color);
		layout(tab);
		tab.setColor(0xffff0000);
		// Black with half alpha set right after red; the alpha edit must give opaque black, not
		// bring back red's value.
		tab.setColor(0x80000000);
		tap(tab.findViewById(R.id.color_hsv_alpha), 0.5f, 0f);
		assertEquals(0xff000000, reported[0]);

		HsvSelectorView2 tab2 = new HsvSelectorView2(RuntimeEnvironment.getApplication());
		tab2.setOnColorChangedListener((color, isPreview) -> reported[0] = color);
		layout(tab2);
		tab2.setColor(0xff00ff00);
		// Grey set after green: an alpha edit keeps it grey within 0x010101.
		tab2.setColor(0xff808080);
		tap(tab2.findViewById(R.id.color_hsv_alpha2), 0.5f, 0f);
		assertEquals(0xff808080, reported[0], 0x010101);
		// the grey kept the plane's hue: full saturation gives a green of the grey's value
		tap(tab2.findViewById(R.id.color_hsv_saturation), 0.5f, 0f);
		// Full saturation at the grey's value gives 0xff008000, showing the green hue from before
		// the grey was kept.
		assertEquals(0xff008000, reported[0], 0x010101);
	}

	@Test
	public void barsTakeTheControlsHeightInTheFirstMeasure() {
		assertBarsTakeTheControlsHeight(new HsvSelectorView(RuntimeEnvironment.getApplication()),
				R.id.color_hsv_saturation_and_value, R.id.color_hsv_hue, R.id.color_hsv_alpha);
		assertBarsTakeTheControlsHeight(new HsvSelectorView2(RuntimeEnvironment.getApplication()),
				R.id.color_hsv_hue_and_value, R.id.color_hsv_saturation, R.id.color_hsv_alpha2);
	}

	/** Lays the tab out once and checks that each bar is as high as the tab's 2D control. */
	private static void assertBarsTakeTheControlsHeight(View tab, int control, int... bars) {
		layout(tab);
		// The 2D control must have a positive height after one layout, and each bar must match it
		// exactly.
		int height = tab.findViewById(control).getMeasuredHeight();
		assertTrue(height > 0);
		for (int bar : bars)
			assertEquals(height, tab.findViewById(bar).getMeasuredHeight());
	}

	@Test
	public void dialogReturnsTheChosenColourOnOkOnly() {
		ActivityController<android.app.Activity> ac = Robolectric.buildActivity(android.app.Activity.class).setup();
		final Integer[] selected = new Integer[1];
		ColorSelectorDialog.OnColorChangedListener l = new ColorSelectorDialog.OnColorChangedListener() {
			@Override
			public void colorSelected(int color) {
				selected[0] = color;
			}
		};
		// Opens the dialog on red; two thirds down the hue bar is 240 degrees, blue.
		ColorSelectorDialog.show(ac.get(), "Pick", 0xffff0000, l);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		tap(dialog.findViewById(R.id.color_hsv_hue), 0.5f, 2 / 3f);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Cancel must not call colorSelected, so the slot stays null.
		assertNull(selected[0]);

		ColorSelectorDialog.show(ac.get(), "Pick", 0xffff0000, l);
		ShadowLooper.idleMainLooper();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		tap(dialog.findViewById(R.id.color_hsv_hue), 0.5f, 2 / 3f);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// OK reports the blue chosen on the hue bar, within 0x0800.
		assertEquals(0xff0000ff, (int) selected[0], 0x0800);
	}
}
