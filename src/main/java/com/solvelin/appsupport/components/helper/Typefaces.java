/*
 * Loads font Typefaces from the assets and caches one per requested path. Both entry points are
 * synchronized on the class, which guards the check-then-put.
 */
package com.solvelin.appsupport.components.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Hashtable;

public class Typefaces {
	private static final Hashtable<String, Typeface> cache = new Hashtable<>();

	public static synchronized Typeface get(Context ctx, String assetPath) {
		return get(ctx.getAssets(), assetPath);
	}
	public static synchronized Typeface get(AssetManager assetManager, String assetPath) {
		if (!cache.containsKey(assetPath)) {
			String filepath = assetPath;
			// "Roboto" becomes "fonts/Roboto.ttf", while "fonts/A.OTF" is kept as is because the
			// extension check ignores case.
			if ( ! filepath.startsWith("fonts/"))
				filepath = "fonts/" + assetPath;
			if ( ! filepath.matches("(?i).*\\.(otf|ttf)"))
				filepath += ".ttf";
			Typeface t = Typeface.createFromAsset(assetManager, filepath);
			// Entries are keyed by the path as passed, so "Roboto" and "fonts/Roboto.ttf" get
			// separate entries.
			cache.put(assetPath, t);
		}
		return cache.get(assetPath);
	}

}
