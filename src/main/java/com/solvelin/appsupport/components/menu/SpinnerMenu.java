/*
 * Builds a submenu of check items that act as radio buttons over a list of string values. Each add
 * call appends to values and radios together, so an item's index in radios is also the index of
 * its value. Clicking an item checks it, unchecks the others, can copy its icon to the parent
 * submenu, and reports the position and value to the item-selected listener.
 */
package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.view.MenuItem;

import java.util.ArrayList;

public class SpinnerMenu extends SubMenu
{
	public ArrayList<CheckMenu> radios = new ArrayList<>();
	ArrayList<String> values = new ArrayList<>();
	OnItemSelectedListener onItemSelectedListener;
	boolean useIconFromSelectedItem = false;
	String selectedValue;

	public interface OnItemSelectedListener
	{
		void onItemSelected(int position, String value);
	}

	public SpinnerMenu(String title, String selectedValue)
	{
		this(title, 0, selectedValue);
	}

	public SpinnerMenu(String title, int icon, String selectedValue)
	{
		super(title, icon);
		this.selectedValue = selectedValue;
		// With no icon of its own, the spinner shows the icon of the selected item.
		useIconFromSelectedItem = icon == 0;
	}

	public SpinnerMenu add(String title, int iconRes)
	{
		return add(title, title, iconRes, iconRes);
	}

	public SpinnerMenu add(String title, String value, int iconRes)
	{
		return add(title, value, iconRes, iconRes);
	}

	public SpinnerMenu add(String title, int iconOnRes, int iconOffRes)
	{
		return add(title, title, iconOnRes, iconOffRes);
	}

	public SpinnerMenu add(String title, String value, final int iconOnRes, final int iconOffRes)
	{
		values.add(value);
		// A null value throws here; a null selectedValue just leaves the item unchecked.
		boolean selected = value.equals(selectedValue);
		if(useIconFromSelectedItem && selected)
		{
			iconRes = iconOnRes;
		}

		final CheckMenu bm = new CheckMenu(title, iconOnRes, iconOffRes, selected, null, null)
		{
			@Override
			protected void setOnMenuItemClickListener(final Context context, int topMenuItemId)
			{
				menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
				                                    {
					                                    @Override
					                                    public boolean onMenuItemClick(MenuItem mi)
					                                    {
						                                    // Clicking an item that is already checked does not
						                                    // uncheck it, so one choice stays selected.
						                                    if(!mi.isChecked())
						                                    {
							                                    setChecked(context, !mi.isChecked());
						                                    }
						                                    if(onMenuItemClickListener != null)
						                                    {
							                                    onMenuItemClickListener.onMenuItemClick(mi);
						                                    }
						                                    return true;
					                                    }
				                                    }
				);
			}
		};
		bm.onMenuItemClickListener = new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// The index comes from radios, which lines up with values because both lists grow
				// in the same call.
				int index = radios.indexOf(bm);
				for(CheckMenu radio : radios)
				{
					if(radio.menuItem != item)
					{
						radio.setChecked(radio.context, false);
					}
				}

				// The icon is copied only when the spinner has no icon of its own and the item
				// really sits in an Android submenu.
				if(useIconFromSelectedItem && bm.parent instanceof android.view.SubMenu)
				{
					android.view.SubMenu smenu = (android.view.SubMenu) bm.parent;
					smenu.getItem().setIcon(item.getIcon());
				}

				if(onItemSelectedListener != null)
				{
					onItemSelectedListener.onItemSelected(index, values.get(index));
				}
				return false;
			}
		};
		radios.add(bm);
		add(bm);

		return this;
	}

	public SpinnerMenu setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener)
	{
		this.onItemSelectedListener = onItemSelectedListener;
		return this;
	}

	public void setRadioButton(int pos)
	{
		// Only checks the given item; the others keep their checked state.
		radios.get(pos).setChecked(true);
	}

	public void resetRadioButtons()
	{
		for(CheckMenu menu : radios)
		{
			menu.setChecked(false);
		}
	}
}
