/*
 * Runs the generic watch face service inside a WatchFaceHost with a 320x320 screen under
 * Robolectric's native graphics, then checks the pixels it draws. Each test resets the
 * WearableHost Data Layer and builds, creates and wraps a fresh service. configure pushes changes
 * through the engine's config manager with DEMO forced on, so every configured frame shows the
 * same fixed time. frame invalidates, settles and reads back the host's screen bitmap. Pixel
 * probes (single points, counts in boxes, the set of distinct colours) then check the hands, the
 * overlay text, ambient and low-bit drawing, tints and the redraw timer.
 */
package com.solvelin.wear.faces.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceHost;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.WearableHost;
import com.solvelin.wear.faces.common.config.ConfigManagerTest;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.wearapp.BaseWatchFaceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The watch face started by the watch-face host stand-in on a 320x320 screen, as on a watch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenericWearableServiceTest {
	// art colours (res/drawable-nodpi): hour hand, minute hand, second hand
	static final int HOUR = Color.rgb(20, 40, 110), MINUTE = Color.rgb(20, 110, 40), SECOND = Color.rgb(200, 20, 20);
	// DEMO shows 10:13:27: hour at 306.5 deg, minute at 78 deg, second at 162 deg on the sub-dial (0.5, 0.74)
	static final int[] HOUR_AT = {120, 130}, MINUTE_AT = {258, 139}, TWELVE_AT = {160, 50};

	/**
	 * Created anew in each start and detached in stop, so no engine outlives its test.
	 */
	WatchFaceHost host;

	@Before
	public void start() {
		// Reset comes before the service is built, so config values written by an earlier test
		// never reach the new engine's config manager.
		WearableHost.get().reset();
		host = new WatchFaceHost(Robolectric.buildService(GenericWearableService.class).create().get(), 320, 320);
		// Lets the config managers' initial loads arrive before any test configures or draws.
		idle();
	}

	@After
	public void stop() {
		host.detach();
	}

	@SuppressWarnings("unchecked")
	void configure(DataMap changes) {
		// DEMO is added to every change set, overwriting any caller value, because the fixed probe
		// points only fit the demo time.
		changes.putBoolean("DEMO", true);
		((BaseWatchFaceService.Engine<GenericConfig, ?>) host.getEngine()).getEngine().getConfigManager().updateConfig(changes);
		idle();
	}

	Bitmap frame() {
		// Invalidate, then idle so the draw actually runs on the main looper before the screen is
		// read; without the idle the bitmap could still hold the previous frame.
		host.getEngine().invalidate();
		idle();
		return host.getScreen();
	}

	/** the main looper's due work, and what the config managers' threads hand back to it */
	static void idle() {
		try {
			// Checked exceptions from settle become AssertionError, so callers, including the
			// @Before method, need no throws clause.
			ConfigManagerTest.settle();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Counts exact colour matches in the half-open box [x0, x1) x [y0, y1); (0, 0, 320, 320) scans
	 * all 102400 pixels.
	 */
	static int count(Bitmap b, int x0, int y0, int x1, int y1, int color) {
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				if (b.getPixel(x, y) == color)
					n++;
		return n;
	}

	/**
	 * Scans the 60x60 box from (130, 207) to (189, 266). Red above 150 with green below 90 catches
	 * the second hand's (200, 20, 20) and its antialiased edges, but not the hour or minute
	 * colour, whose red is 20.
	 */
	static int secondHandPixels(Bitmap b) { // reddish pixels on the sub-dial around (160, 237)
		int n = 0;
		for (int y = 207; y < 267; y++)
			for (int x = 130; x < 190; x++) {
				int c = b.getPixel(x, y);
				if (Color.red(c) > 150 && Color.green(c) < 90)
					n++;
			}
		return n;
	}

	/**
	 * Every distinct pixel value on the screen; antialiasing shows up as many blended shades
	 * between the drawn colours.
	 */
	static Set<Integer> colours(Bitmap b) {
		Set<Integer> s = new HashSet<>();
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				s.add(b.getPixel(x, y));
		return s;
	}

	@Test
	public void drawsTheDemoTimeAndTheBrandOverlay() {
		configure(new DataMap());
		Bitmap face = frame();

		assertEquals(HOUR, face.getPixel(HOUR_AT[0], HOUR_AT[1]));
		assertEquals(MINUTE, face.getPixel(MINUTE_AT[0], MINUTE_AT[1]));
		int twelve = face.getPixel(TWELVE_AT[0], TWELVE_AT[1]);
		// At 10:13 neither the hour hand (306.5 deg) nor the minute hand (78 deg) points up, so
		// the 12 o'clock probe must show neither hand colour.
		assertTrue("no hand points to 12", twelve != HOUR && twelve != MINUTE);
		assertTrue("seconds hand on the sub-dial", secondHandPixels(face) > 15);
		// "VINTAGE", black at 2/3 alpha, centred at (160, 106)
		int dark = 0;
		// A 100x24 box around (160, 106). Only darkish pixels whose red and blue are within 30 of
		// each other count, which leaves out the green minute hand and the red second hand; more
		// than 60 such pixels means the text was drawn.
		for (int y = 94; y < 118; y++)
			for (int x = 110; x < 210; x++) {
				int c = face.getPixel(x, y);
				if (Color.red(c) < 130 && Math.abs(Color.red(c) - Color.blue(c)) < 30)
					dark++;
			}
		assertTrue("overlay text drawn: " + dark, dark > 60);
	}

	@Test
	public void ambientModeHidesTheSecondsHand() {
		configure(new DataMap());
		// The idle lets the engine handle the mode change before the next frame is drawn.
		host.setAmbientMode(true);
		idle();
		Bitmap face = frame();
		assertEquals(0, secondHandPixels(face));
		assertEquals(HOUR, face.getPixel(HOUR_AT[0], HOUR_AT[1]));

		host.setAmbientMode(false);
		idle();
		// Returning to interactive mode must bring the second hand back.
		assertTrue(secondHandPixels(frame()) > 15);
	}

	@Test
	public void lowBitAmbientDrawsWithoutAntialiasing() {
		configure(new DataMap());
		host.setAmbientMode(true);
		idle();
		// Measured with antialiasing still on, as the baseline for the low-bit frame.
		int smooth = colours(frame()).size();

		// The test expects this property change to turn antialiasing off, so only the flat colours
		// of the drawn parts remain.
		host.setProperties(true, false);
		idle();
		// background, dial, overlay text, hour and minute hand: no shades between them
		Set<Integer> lowBit = colours(frame());
		assertTrue("antialiased: " + smooth, smooth > 5);
		assertTrue("low-bit: " + lowBit.size(), lowBit.size() <= 5);
	}

	@Test
	public void timerRedrawsWhileShownAndInteractiveTimeTicksInAmbient() {
		// No configure here: the face runs on its defaults, and only the host's frame count
		// matters.
		int n = host.getFrameCount();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two seconds of looper time at one frame each 500 ms gives about four frames; n + 3
		// leaves room for where the first tick falls.
		assertTrue("interactive: a frame each 500 ms", host.getFrameCount() >= n + 3);

		host.setAmbientMode(true);
		idle();
		n = host.getFrameCount();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// A full minute of ambient looper time produces no frame; only the host's timeTick draws,
		// and it draws exactly one.
		assertEquals(n, host.getFrameCount());
		host.timeTick();
		idle();
		assertEquals(n + 1, host.getFrameCount());

		host.setAmbientMode(false);
		// Interactive but hidden: the timer must stay stopped, so a minute passes with no frames.
		host.setVisible(false);
		idle();
		n = host.getFrameCount();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("hidden: no frames", n, host.getFrameCount());
	}

	@Test
	public void tintZeroKeepsTheHandArtAndAColourRepaintsIt() {
		DataMap tints = new DataMap();
		// A tint of 0 keeps the hour hand's art colour, while MAGENTA repaints the minute hand so
		// that no pixel anywhere keeps the minute art colour.
		tints.putInt("HOUR_TINT", 0);
		tints.putInt("MINUTE_TINT", Color.MAGENTA);
		configure(tints);
		Bitmap face = frame();
		assertEquals(HOUR, face.getPixel(HOUR_AT[0], HOUR_AT[1]));
		assertEquals(Color.MAGENTA, face.getPixel(MINUTE_AT[0], MINUTE_AT[1]));
		assertEquals(0, count(face, 0, 0, 320, 320, MINUTE));
	}

	@Test
	public void overlayPatternErrorIsDrawnInsteadOfTheText() {
		DataMap text = new DataMap();
		// The pattern's quote is never closed, so formatting fails and the error message is what
		// gets drawn.
		text.putString("ot_BRAND_TEXT", "VINTAGE 'HH:mm"); // quote left open
		configure(text);
		final List<String> drawn = new ArrayList<>();
		// Records every string passed to drawText before drawing it, so the exact overlay text is
		// visible even though onDraw is called directly, outside the host's screen.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String t, float x, float y, Paint paint) {
				drawn.add(t);
				super.drawText(t, x, y, paint);
			}
		};
		host.getEngine().onDraw(canvas, new Rect(0, 0, 320, 320));
		// The list's toString shows exactly one drawText call, carrying the pattern error message.
		assertEquals("[Unterminated quote]", drawn.toString());
	}
}
