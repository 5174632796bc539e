/*
 * Groups button menus into a nested Android submenu. addToSubMenu creates the submenu inside the
 * given menu and keeps its item as menuItem. It then adds every child into that submenu in list
 * order, calling each child's onAddedToSubMenu right after its addToSubMenu, so nested SubMenus
 * recurse. The icon gets an arrow to mark that the item expands, and visibility changes cascade to
 * the children.
 */
package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.DH;

import java.util.ArrayList;

public class SubMenu extends ButtonMenu
{
	public ArrayList<ButtonMenu> subitems = new ArrayList<>();

	public SubMenu(int title, int icon)
	{
		super(title, icon, null, null);
	}

	public SubMenu(String title, int icon)
	{
		super(title, icon, null, null);
	}

	public SubMenu add(ButtonMenu mib)
	{
		subitems.add(mib);
		return this;
	}

	public SubMenu add(int pos, ButtonMenu mib)
	{
		subitems.add(pos, mib);
		return this;
	}

	@Override
	public void addToSubMenu(Context context, MenuBuilder mb, Menu menu, ToolbarMenu toolbar, int topMenuItemId, Menu smenu)
	{
		android.view.SubMenu sm = addSubMenuToSubMenu(context, smenu);
		menuItem = sm.getItem();
		if(subitems != null)
		{
			for(int i = 0; i < subitems.size(); i++)
			{
				ButtonMenu mib = subitems.get(i);
				mib.addToSubMenu(context, mb, menu, toolbar, topMenuItemId, sm);
				mib.onAddedToSubMenu(context, toolbar, topMenuItemId, sm);
			}
		}
	}

	public int size()
	{
		return subitems.size();
	}

	public ButtonMenu get(int pos)
	{
		return subitems.get(pos);
	}

	public ButtonMenu remove(int pos)
	{
		return subitems.remove(pos);
	}

	public boolean remove(ButtonMenu mib)
	{
		return subitems.remove(mib);
	}

	public boolean isSeparator(int position)
	{
		// Out-of-range positions give false instead of throwing.
		return position >= 0 && position < subitems.size() ? subitems.get(position) instanceof SeparatorMenu : false;
	}

	public android.view.SubMenu addSubMenuToSubMenu(Context context, Menu smenu)
	{
		android.view.SubMenu subMenu = buildMenuItem(smenu).getSubMenu();
		MenuItem mi = subMenu.getItem();
		// Submenu items are always shown as actions, and they get an icon only when iconRes is
		// positive.
		MenuItemCompat.setShowAsAction(mi, MenuItem.SHOW_AS_ACTION_ALWAYS);
		if(iconRes > 0)
			mi.setIcon(getMenuItemIcon(context, iconRes));
		return subMenu;
	}

	@Override
	protected MenuItem buildMenuItem(Menu smenu)
	{
		android.view.SubMenu sm;
		// A string label takes precedence over the label resource; the item uses group 0, order 0
		// and id.
		if(label != null)
			sm = smenu.addSubMenu(0, id, 0, label);
		else
			sm = smenu.addSubMenu(0, id, 0, labelRes);
		return sm.getItem();
	}

	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		for(ButtonMenu bm : subitems)
		{
			// Children follow the parent's visibility, and each nested SubMenu passes it on to its
			// own children.
			bm.setVisible(visible);
		}
	}

	// The plain tinted icon, without the submenu arrow
	protected Drawable getSuperMenuItemIcon(Context context, int iconRes)
	{
		return ButtonMenu.getMenuItemIcon(context, iconRes, tint);
	}

	// This additionaly adds a hint arrow to the icon to show that contains a subsub menu
	protected Drawable getMenuItemIcon(Context context, int iconRes)
	{
		// Returns null for a zero or negative iconRes, so no arrow is drawn either.
		return iconRes > 0 ? getSubmenuDrawable(context, ButtonMenu.getMenuItemIcon(context, iconRes, tint), tint) : null;
	}

	// Combines the tinted expandable arrow with the given drawable
	public static Drawable getSubmenuDrawable(Context context, Drawable d, int tint)
	{
		return DH.getCombinedDrawable(
				context,
				ButtonMenu.getMenuItemIcon(context, R.drawable.ic_expandable_black_30dp, tint),
				d
		);
	}
}
