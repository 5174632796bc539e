/*
 * Drives the watch settings screens through Robolectric as a user would. start builds, sets up and
 * idles an activity; click scrolls the R.id.list RecyclerView position by position until a row's
 * first text matches and taps it; open then takes the intent the tap started, checks its target
 * class and starts that screen. choose and pick finish the started screen, and handBack feeds its
 * result code and data into the starter, after which settle lets the config edit's echoes through
 * the Data Layer arrive. Each screen's mConfigManager is read to see the edits, and the picker
 * test also connects a second manager from GenericConfigFactory and checks that the same values
 * reach it.
 */
package com.solvelin.wear.faces.generic.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.common.config.ConfigManagerTest;
import com.google.android.gms.wearable.WearableHost;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.generic.common.GenericConfigFactory;
import com.solvelin.wear.faces.generic.wearapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The watch settings, driven as a user drives them: rows tapped, started screens run and their results handed back */
@RunWith(RobolectricTestRunner.class)
public class WearSettingsTest {

	/**
	 * Config keys of the brand overlay's bold, colour and font size, all under the ot_BRAND_
	 * prefix.
	 */
	private static final String BOLD = "ot_BRAND_BOLD", COLOR = "ot_BRAND_COLOR", SIZE = "ot_BRAND_FONT_SIZE_DP";

	@Before
	public void freshDataLayer() {
		// Without this reset a value written in one test, such as SMOOTH or the colour, would be
		// read back in the next.
		WearableHost.get().reset();
	}

	/** Job 4: the home list; Smooth (off to on) and Reset act only after a confirmation */
	@Test
	public void homeListAsksBeforeSmoothAndReset() {
		// Started with the CONFIG_GENERIC_WEAR action; openOverlay starts the same screen with an
		// empty Intent.
		GenericWearableActivity home = start(GenericWearableActivity.class,
				new Intent("com.solvelin.wear.faces.generic.CONFIG_GENERIC_WEAR"));
		ConfigManager<GenericConfig> cm = home.mConfigManager;
		assertEquals(Arrays.asList("Brand", "Smooth", "Reset"), rowTexts(home));

		// cancelled: nothing changes
		Activity confirm = open(home, "Smooth", ConfirmationActivity.class);
		assertEquals(home.getString(R.string.smooth_confirmation_question), text(confirm, R.id.text));
		// The cancel result is handed back to the home screen, and SMOOTH must stay false.
		choose(home, confirm, R.id.cancel);
		assertFalse(cm.getBoolean("SMOOTH"));

		choose(home, open(home, "Smooth", ConfirmationActivity.class), R.id.confirm);
		assertTrue(cm.getBoolean("SMOOTH"));
		// on to off needs no confirmation
		click(home, "Smooth");
		// Turning Smooth off starts no confirmation screen at all.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(cm.getBoolean("SMOOTH"));

		// Set directly so that Reset has non-default values to undo.
		cm.updateConfig("SMOOTH", true);
		cm.updateConfig(COLOR, Color.BLUE);
		confirm = open(home, "Reset", ConfirmationActivity.class);
		assertEquals(home.getString(R.string.reset_confirmation_question), text(confirm, R.id.text));
		choose(home, confirm, R.id.confirm);
		assertFalse(cm.getBoolean("SMOOTH"));
		// After Reset the colour reads 0xAA000000 instead of the BLUE set above.
		assertEquals(0xAA000000, cm.getInt(COLOR));
	}

	/** Job 5: the overlay row opens the overlay's settings, whose rows toggle bold and italic */
	@Test
	public void overlaySettingsToggleStyles() {
		TextOverlayActivity overlay = openOverlay();
		ConfigManager<GenericConfig> cm = overlay.mConfigManager;
		// The header carries the overlay's name.
		assertEquals("Brand", text(overlay, R.id.header));
		// the brand's visibility is not configurable, so it has no row
		assertEquals(Arrays.asList("Font size", "Font family", "Bold", "Italic", "Colour"), rowTexts(overlay));

		// The row's icon follows the state: the off drawable before the tap, the on drawable after
		// it.
		assertEquals(R.drawable.ic_format_bold_off_white_24dp, iconOf(overlay, "Bold"));
		click(overlay, "Bold");
		assertTrue(cm.getBoolean(BOLD));
		assertEquals(R.drawable.ic_format_bold_white_24dp, iconOf(overlay, "Bold"));
		click(overlay, "Italic");
		assertTrue(cm.getBoolean("ot_BRAND_ITALIC"));
		// A second tap toggles bold back off.
		click(overlay, "Bold");
		assertFalse(cm.getBoolean(BOLD));
	}

	/** Job 6: each picker lists its values and its choice lands in the config, and through the Data Layer on the phone */
	@Test
	public void pickersReturnTheirChoiceIntoTheConfig() {
		// A second manager on the same application, connected before any edit; its values at the
		// end show that each edit also travelled through the Data Layer.
		ConfigManager<GenericConfig> phone = GenericConfigFactory.createManager(RuntimeEnvironment.getApplication());
		phone.connect();
		TextOverlayActivity overlay = openOverlay();
		ConfigManager<GenericConfig> cm = overlay.mConfigManager;

		Activity colors = open(overlay, "Colour", ColorListActivity.class);
		// The colour rows appear in the order of the R.array.color_array strings.
		assertEquals(Arrays.asList(colors.getResources().getStringArray(R.array.color_array)), rowTexts(colors));
		pick(overlay, colors, "Teal");
		// Chosen by its label; the stored value must equal what Color.parseColor gives for "teal".
		assertEquals(Color.parseColor("teal"), cm.getInt(COLOR));

		pick(overlay, open(overlay, "Font family", FontFamilyListActivity.class), "monospace");
		assertEquals("monospace", cm.getString("ot_BRAND_FONT_FAMILY_NAME"));

		pick(overlay, open(overlay, "Font size", FontSizeListActivity.class), "24");
		// The size is stored as a float, and a delta of 0 demands exactly 24.
		assertEquals(24f, cm.getFloat(SIZE), 0f);

		// Read only after all three edits, each of which was settled in handBack.
		assertEquals(Color.parseColor("teal"), phone.getInt(COLOR));
		assertEquals("monospace", phone.getString("ot_BRAND_FONT_FAMILY_NAME"));
		assertEquals(24f, phone.getFloat(SIZE), 0f);
	}

	// ---- a user's hands

	private static <A extends Activity> A start(Class<A> cls, Intent intent) {
		// setup takes the activity through create, start and resume; the idle then runs work
		// posted during setup, such as laying out the list.
		A a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	private static TextOverlayActivity openOverlay() {
		GenericWearableActivity home = start(GenericWearableActivity.class, new Intent());
		return (TextOverlayActivity) open(home, "Brand", TextOverlayActivity.class);
	}

	/** Taps the row and runs the screen it starts */
	private static Activity open(Activity from, String row, Class<? extends Activity> expected) {
		click(from, row);
		// getNextStartedActivity removes the intent it returns, so each open sees only the screen
		// its own tap started.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		// The started intent is reused, so its extras reach the new screen as they would on a
		// device.
		return start(expected, started);
	}

	/** Taps the view in the started screen and hands its result back to the screen that started it */
	private static void choose(Activity from, Activity started, int viewId) {
		started.findViewById(viewId).performClick();
		handBack(from, started);
	}

	private static void pick(Activity from, Activity started, String row) {
		click(started, row);
		handBack(from, started);
	}

	private static void handBack(Activity from, Activity started) {
		// The started screen must have called finish; only then is its result ready to deliver.
		assertTrue(started.isFinishing());
		// Delivers the started screen's request intent, result code and result data to the
		// starter, as onActivityResult would; settle then waits for the resulting config edit's
		// echoes.
		shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
		settle();
	}

	private static void click(Activity a, String text) {
		RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
		// RecyclerView only binds rows near the visible area, so it scrolls to each position and
		// searches the attached children after every scroll. The first matching row is tapped; if
		// no row matches, the search fails with AssertionError.
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			idle();
			for (int c = 0; c < list.getChildCount(); c++)
				if (text.equals(rowText(list.getChildAt(c)))) {
					list.getChildAt(c).performClick();
					settle();
					return;
				}
		}
		throw new AssertionError("no row " + text);
	}

	private static int iconOf(Activity a, String text) {
		RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
		// Searches only the attached children, without scrolling, so the row must already be on
		// screen, as it is right after a click on it.
		for (int c = 0; c < list.getChildCount(); c++)
			if (text.equals(rowText(list.getChildAt(c))))
				return shadowOf(((ImageView) ((ViewGroup) list.getChildAt(c)).getChildAt(0)).getDrawable()).getCreatedFromResId();
		throw new AssertionError("no row " + text);
	}

	private static List<String> rowTexts(Activity a) {
		RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			idle();
			// After scrolling and idling, findViewByPosition gives the row bound at position i, so
			// texts come out in adapter order.
			View row = list.getLayoutManager().findViewByPosition(i);
			texts.add(rowText(row));
		}
		return texts;
	}

	/**
	 * Depth first: the text of the first TextView found, or null if the row holds none.
	 */
	private static String rowText(View row) {
		if (row instanceof TextView)
			return ((TextView) row).getText().toString();
		if (row instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
				String t = rowText(((ViewGroup) row).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** the edit's echoes through the Data Layer arrive before the next step, as they would between a user's taps */
	private static void settle() {
		try {
			ConfigManagerTest.settle();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs only the main looper's due work; settle additionally waits for the config managers'
	 * threads.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
