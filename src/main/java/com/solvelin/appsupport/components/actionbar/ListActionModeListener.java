/*
 * Tracks which positions of an adapter-backed list are checked while an action mode is used, and
 * copies each change onto the item's selected flag. Checked positions are kept in a
 * SparseBooleanArray that stores only checked positions, and counts and lookups scan positions 0
 * to getCount()-1. Subclasses supply the menu through onCreateActionMode. ActionModeCompat checks
 * positions from list clicks and calls deselect when the mode closes. setAdapter binds the adapter
 * to a GridView, ListView or ListViewWrapper.
 */
package com.solvelin.appsupport.components.actionbar;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ListView;

import com.solvelin.appsupport.adapter.item.Item;
import com.solvelin.appsupport.adapter.recyclable.AdapterWrapper;
import com.solvelin.appsupport.components.ListViewWrapper;

import java.util.ArrayList;

public abstract class ListActionModeListener extends ActionModeListener {

	@Deprecated // using adapter instead
	protected AbsListView listView;

	protected AdapterWrapper adapter;

	/**
	 * Checked state of the list items, by position.
	 */
	SparseBooleanArray checkedSBArray = new SparseBooleanArray();

	/**
	 * When true, deselect unchecks every position, not only the ones recorded as checked, so items
	 * whose selected flag was set elsewhere are cleared too.
	 */
	private boolean forceDeselectAll = false;

	@SuppressWarnings("deprecation")
	@Deprecated
	public ListActionModeListener(ActionModeCompat actionModeCompat, String name, AbsListView listView, AdapterWrapper adapter, boolean forceDeselectAll) {
		super(actionModeCompat, name);
		if (actionModeCompat == null) {
			throw new Error("actionModeCompat=" + actionModeCompat);
		}
		// The adapter must be non-null, since every count, item lookup and setChecked call goes
		// through it.
		if (adapter == null) {
			throw new Error("adapter=" + adapter);
		}
		this.listView = listView;
		this.adapter = adapter;
		this.forceDeselectAll = forceDeselectAll;
	}

	@SuppressWarnings("deprecation")
	public ListActionModeListener(ActionModeCompat actionModeCompat, String name, AdapterWrapper adapter) {
		this(actionModeCompat, name, null, adapter, false);
	}

	@SuppressWarnings("deprecation")
	public ListActionModeListener(ActionModeCompat actionModeCompat, String name, AdapterWrapper adapter, boolean forceDeselectAll) {
		this(actionModeCompat, name, null, adapter, forceDeselectAll);
	}

	/**
	 * @deprecated use String name version for constructor
	 **/
	@Deprecated
	public ListActionModeListener(ActionModeCompat actionModeCompat, AbsListView listView, ArrayAdapter<?> adapter) {
		this(actionModeCompat, "unnamed list", listView, new AdapterWrapper(adapter), false);
	}

	/**
	 * @deprecated use ListActionModeListener(actionModeCompat, name, adapter)
	 **/
	@Deprecated
	public ListActionModeListener(ActionModeCompat actionModeCompat, String name, AbsListView listView, AdapterWrapper adapter) {
		this(actionModeCompat, name, listView, adapter, false);
	}

	/**
	 * @deprecated use ListActionModeListener(actionModeCompat, name, adapter)
	 **/
	@Deprecated
	public ListActionModeListener(ActionModeCompat actionModeCompat, String name, AbsListView listView, BaseAdapter adapter) {
		this(actionModeCompat, name, listView, new AdapterWrapper(adapter), false);
	}

	/**
	 * @deprecated use ListActionModeListener(actionModeCompat, name, adapter, forceDeselectAll)
	 **/
	@Deprecated
	public ListActionModeListener(ActionModeCompat actionModeCompat, String name, AbsListView listView, BaseAdapter adapter, boolean forceDeselectAll) {
		this(actionModeCompat, name, listView, new AdapterWrapper(adapter), forceDeselectAll);
	}

	/**
	 * @param clazz
	 * 			the class the selected items are cast to
	 * @return the checked items
	 */
	public <T> ArrayList<T> getSelectedItems(Class<T> clazz) {
		ArrayList<T> selected = new ArrayList<T>();
		// Loops over the stored keys only, in ascending position order. Unchecked positions are
		// deleted, so each key is normally checked, and isChecked filters out any other. Example:
		// checking positions 5 and 2 returns item 2 and then item 5.
		for (int p = 0; p < checkedSBArray.size(); p++) {
			int i = checkedSBArray.keyAt(p);
			if (isChecked(i)) {
				selected.add((T)getItem(i));
			}
		}
		return selected;
	}

	@Deprecated
	public void closeListActionMode() {
		closeListActionModeAndDeselect();
	}

	/** close actionMode and deselect if selected stuff */
	public void closeListActionModeAndDeselect() {
		// closeActionMode deselects only the current, open listener; the explicit deselect also
		// clears this selection when the mode was already closed or another listener is current.
		actionModeCompat.closeActionMode(null);
		deselect();
	}

	/** check all items and update the title */
	public void selectAll() {
		for (int i = 0; i < getCount(); i++) {
			setChecked(i, true);
		}
		this.adapter.notifyDataSetChanged();
		final int countSelected = countSelected();
		// actionMode must be open here. Example: three items checked gives "3 selected", one gives
		// that item's text, and zero gives "0 selected" because 0 != 1.
		this.actionMode.setTitle(countSelected != 1 ? countSelected + " selected" :
			getFirstSelected().toString());
	}

	public boolean isChecked(int position) {
		return checkedSBArray.get(position);
	}

	/** set if an item is checked or not */
	@SuppressLint("NewApi")
	public void setChecked(int position, boolean checked) {
		if (checked) {
			// Unchecked positions are removed rather than stored as false, so size() equals the
			// number of checked positions, which getSelectedItems relies on.
			checkedSBArray.put(position, true);
		} else {
			checkedSBArray.delete(position);
		}
		// The adapter's item at this position must be an Item; its selected flag mirrors the array
		// so the adapter's views can show the state.
		Item item = (Item)getItem(position);
		item.selected = checked;
	}

	// setActivated is available since API 11
	@SuppressLint("NewApi")
	public static void setChecked(View child, boolean checked) {
		if (child == null) {
			throw new Error("child=" + child);
		}
		// Checkable views use their own checked state; other views fall back to the activated
		// state from API 11, and below that nothing changes.
		if (child instanceof Checkable) {
			((Checkable)child).setChecked(checked);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			child.setActivated(checked);
		}
	}

	/**
	 * Get the first selected item
	 *
	 * @return null if no item selected
	 */
	protected Object getFirstSelected() {
		// Scans in position order, so with positions 4 and 1 checked it returns item 1.
		for (int i = 0; i < getCount(); i++) {
			if (checkedSBArray.get(i)) {
				return getItem(i);
			}
		}
		return null;
	}

	/** uncheck the checked items (all items if forceDeselectAll) and clear the selection */
	protected void deselect() {
		// A stored position at or above getCount() is not passed to setChecked, but the clear
		// below still drops it.
		for (int i = 0; i < getCount(); i++) {
			if (forceDeselectAll || checkedSBArray.get(i)) {
				setChecked(i, false);
			}
		}
		checkedSBArray.clear();
		adapter.notifyDataSetChanged();
	}

	protected int countSelected() {
		int tot = 0;
		// Only positions below the adapter's current count are counted; after the data shrinks,
		// stored positions past the end are ignored.
		for (int i = 0; i < getCount(); i++) {
			if (checkedSBArray.get(i)) {
				tot++;
			}
		}
		return tot;
	}

	protected int getCount() {
		return adapter.getCount();
	}
	
	protected Object getItem(int position) {
		return adapter.getItem(position);
	}

	/**
	 * @param listView
	 * 			GridView, ListView or ListViewWrapper
	 * @throws IllegalArgumentException for any other class
	 */
	public static void setAdapter(Object listView, AdapterWrapper adapter) {
		// GridView and ListView get the underlying BaseAdapter, while ListViewWrapper gets the
		// wrapper's getAdapter() result; a null listView reaches getClass() and throws
		// NullPointerException.
		if (listView instanceof GridView) {
			((GridView)listView).setAdapter(adapter.getBaseAdapter());
		} else if (listView instanceof ListView) {
			((ListView)listView).setAdapter(adapter.getBaseAdapter());
		} else if (listView instanceof ListViewWrapper) {
			((ListViewWrapper)listView).setAdapter(adapter.getAdapter());
		} else {
			throw new IllegalArgumentException("unsupported class: " + listView.getClass());
		}
	}

}
