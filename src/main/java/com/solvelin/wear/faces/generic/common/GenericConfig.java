package com.solvelin.wear.faces.generic.common;

import com.solvelin.wear.faces.common.config.BaseConfig;
import com.solvelin.wear.faces.common.config.Configurable;
import com.solvelin.wear.faces.common.config.TextOverlay;

public class GenericConfig extends BaseConfig {
	// instances of TextOverlay
	public transient TextOverlay[] TEXT_OVERLAYS = new TextOverlay[]{};

	// Colors are ARGB

	// 0.0f top
	// 1.0f bottom
	float HOUR_CENTER_X = 0.5f, HOUR_CENTER_Y = 0.5f;               // values between 0.0f and 1.0f versus parent container
	@Configurable int HOUR_TINT = 0;                     // 0 means no tint

	float MINUTE_CENTER_X = 0.5f, MINUTE_CENTER_Y = 0.5f;
	@Configurable int MINUTE_TINT = 0;

	float SECOND_CENTER_X = 0.5f, SECOND_CENTER_Y = 0.5f;
	@Configurable int SECOND_TINT = 0;


	/** Brightness control 0.0f (0%) to 1.0f (100%) */
	@Configurable float BRIGHTNESS = 0f;                // [0f, 1f] - 0 = 0%, 1 = 100%

	@Configurable int BACKGROUND_COLOR = 0xFF000000;
	@Configurable boolean SMOOTH = false;
	@Configurable boolean DEMO = false;

	@Override
	public String toString() {
		return "{GenericConfig TOL="+TEXT_OVERLAYS.length+"}";
	}
}
