/*
 * Toolbar menu item whose action view is an edit text layout, with its click and created listeners
 * passed straight to ButtonMenu.
 */
package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.solvelin.appsupport.R;

public class TextMenu extends ButtonMenu
{

	public TextMenu(String title, int icon, MenuItem.OnMenuItemClickListener menuItemClickListener, final OnMenuItemCreatedListener onMenuItemCreatedListener)
	{
		super(title, icon, menuItemClickListener, onMenuItemCreatedListener);
	}

	@Override
	public void addToSubMenu(Context context, MenuBuilder mb, Menu menu, ToolbarMenu toolbar, int topMenuItemId, Menu smenu)
	{
		addMenuItem(context, smenu, iconRes);
		// The plain item is added first, then the edit text layout is attached to it.
		setMenuActionView(context, mb, menu, menuItem, R.layout.toolbar_action_edit_text);
	}
}
