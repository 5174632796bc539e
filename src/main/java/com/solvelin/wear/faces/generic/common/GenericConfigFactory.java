/*
 * Builds the configuration object whose class name is read from a string resource, initializes it,
 * and wraps it in a ConfigManager.
 */
package com.solvelin.wear.faces.generic.common;

import android.content.Context;
import android.content.res.Resources;

import com.solvelin.wear.faces.common.config.ConfigManager;

public class GenericConfigFactory {
	public static GenericConfig create(Context context) {
		try {
			Resources r = context.getResources();
			String confClass = r.getString(R.string.config_class);
			// Needs a public no-argument constructor; a missing class, or one that is not a
			// GenericConfig, fails here and surfaces as a RuntimeException.
			GenericConfig ret = (GenericConfig)(Class.forName(confClass).newInstance());
			ret.initialize();
			return ret;
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}

	public static ConfigManager<GenericConfig> createManager(Context c) {
		return createManager(c, false);
	}
	public static ConfigManager<GenericConfig> createManager(Context c, boolean persist) {
		return new ConfigManager<>(c, create(c), persist);
	}
}
