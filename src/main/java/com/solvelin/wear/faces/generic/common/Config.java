/*
 * Defines a concrete watch-face configuration whose only text overlay is a brand label, and
 * declares its own defaults for hand tints, seconds-hand centre, brightness, background colour and
 * the smooth and demo flags.
 */
package com.solvelin.wear.faces.generic.common;

import com.solvelin.wear.faces.common.config.Configurable;
import com.solvelin.wear.faces.common.config.TextOverlay;

public class Config extends GenericConfig {
	public transient TextOverlay[] TEXT_OVERLAYS = new TextOverlay[] {
		new BRAND()
	};

	int HOUR_TINT = 0;
	int MINUTE_TINT = 0;
	float SECOND_CENTER_X = 0.5f;
	float SECOND_CENTER_Y = 0.74f;
	int SECOND_TINT = 0;
	@Configurable float BRIGHTNESS = 0f;
	int BACKGROUND_COLOR = 0;
	@Configurable boolean SMOOTH = false;
	@Configurable boolean DEMO = false;


	public static class BRAND extends TextOverlay {
		public transient int titleResId = com.solvelin.wear.faces.vintage.common.R.string.Brand;
		boolean VISIBLE = true;
		@Configurable String TEXT = "VINTAGE";
		@Configurable float FONT_SIZE_DP = 16;
		@Configurable String FONT_FAMILY_NAME = "serif";
		/**
		 * ARGB, so 0xAA gives an alpha of 170 out of 255 over black.
		 */
		@Configurable int COLOR = 0xAA000000;
		@Configurable float POS_X = 0.5f, POS_Y = 0.33f;
	}
}
