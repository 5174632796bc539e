package com.solvelin.appsupport.helper;

import android.view.View;

/**
 * View helper.
 */
public class VH {

	/** A view id that no id of the resources uses (as View.generateViewId). */
	public static int generateViewId() {
		return View.generateViewId();
	}
}
