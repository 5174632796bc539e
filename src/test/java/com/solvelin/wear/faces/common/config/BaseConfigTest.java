/*
 * Checks how a GenericConfig built from the application context exposes its keys under
 * Robolectric. It covers the defaults it writes into a DataMap, the live values it starts from,
 * and getChanges, which cuts an incoming map down to the entries that differ from the current
 * values. JUnit makes a new instance for each test method, so each test gets a fresh config from
 * the field initializer.
 */
package com.solvelin.wear.faces.common.config;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.wearable.DataMap;
import com.solvelin.wear.faces.generic.common.GenericConfig;
import com.solvelin.wear.faces.generic.common.GenericConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class BaseConfigTest {
	private final GenericConfig config = GenericConfigFactory.create(RuntimeEnvironment.getApplication());

	@Test
	public void keysAndDefaultsComeFromTheMostDerivedDeclaration() {
		DataMap defaults = new DataMap();
		// With true, the keys written are exactly the eleven asserted below, so this call pins
		// both the configurable set and the default of each key.
		config.getAllInto(defaults, true);
		// Config re-declares the tints without @Configurable: they leave the configurable set
		assertEquals(new HashSet<>(Arrays.asList("BRIGHTNESS", "SMOOTH", "DEMO",
				"ot_BRAND_TEXT", "ot_BRAND_FONT_SIZE_DP", "ot_BRAND_FONT_FAMILY_NAME", "ot_BRAND_COLOR",
				"ot_BRAND_BOLD", "ot_BRAND_ITALIC", "ot_BRAND_POS_X", "ot_BRAND_POS_Y")), defaults.keySet());
		// The defaults come from the most derived declaration, for example the font size 16 and
		// the colour 0xAA000000.
		assertEquals(16f, defaults.getFloat("ot_BRAND_FONT_SIZE_DP"), 0);
		assertEquals(0xAA000000, defaults.getInt("ot_BRAND_COLOR"));
		assertEquals("serif", defaults.getString("ot_BRAND_FONT_FAMILY_NAME"));
		// the live values start from the same defaults, also where only a super class is configurable
		assertEquals(0.74f, config.<Float>get("SECOND_CENTER_Y"), 0);
		assertEquals(0, (int) config.<Integer>get("BACKGROUND_COLOR"));
		assertEquals("VINTAGE", config.get("ot_BRAND_TEXT"));
		assertEquals(false, config.get("ot_BRAND_BOLD"));
	}

	@Test
	public void getChangesKeepsOnlyValuesThatDiffer() {
		DataMap update = new DataMap();
		// Starting from a map of every current value means only the three puts below can differ.
		// BRIGHTNESS and the colour really change, while ot_BRAND_TEXT is set to its current
		// default VINTAGE and so drops out of the changes.
		config.getAllInto(update, false);
		update.putFloat("BRIGHTNESS", 0.5f);
		update.putString("ot_BRAND_TEXT", "VINTAGE");
		update.putInt("ot_BRAND_COLOR", 0xFF112233);
		DataMap changes = config.getChanges(update);
		assertEquals(new HashSet<>(Arrays.asList("BRIGHTNESS", "ot_BRAND_COLOR")), changes.keySet());
		assertEquals(0xFF112233, changes.getInt("ot_BRAND_COLOR"));
	}
}
