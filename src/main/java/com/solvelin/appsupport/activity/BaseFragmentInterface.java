/*
 * Drawer-selection callback and readiness check shared by content fragments.
 */
package com.solvelin.appsupport.activity;

public interface BaseFragmentInterface {

	void onDrawerItemSelected(int itemId);

	boolean isInitialised();
}
