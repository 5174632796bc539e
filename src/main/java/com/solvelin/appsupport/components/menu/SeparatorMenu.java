/*
 * Empty-titled menu item drawn with a vertical separator icon.
 */
package com.solvelin.appsupport.components.menu;

import com.solvelin.appsupport.R;

public class SeparatorMenu extends ButtonMenu
{
	public SeparatorMenu()
	{
		super("", R.drawable.separator_vertical_24dp, null, null);
	}
}
