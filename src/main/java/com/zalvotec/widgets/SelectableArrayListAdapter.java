/*
 * ArrayAdapter that tracks selected items by the items themselves, keyed in a HashMap with no
 * values, so a selection follows its item when positions shift; remove and clear keep the
 * selection in step with the data.
 */
package com.zalvotec.widgets;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An ArrayAdapter which maintains a set of selected items.
 */
public abstract class SelectableArrayListAdapter<T> extends ArrayAdapter<T> {

	/**
	 * Keys use equals and hashCode, so two equal items share one selection state.
	 */
	public HashMap<T, Void> selections;

	public SelectableArrayListAdapter(Context context, int resource) {
		super(context, resource);
		selections = new HashMap<T, Void>();
	}

	public SelectableArrayListAdapter(Context context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
		selections = new HashMap<T, Void>();
	}

	public SelectableArrayListAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
		super(context, resource, textViewResourceId, objects);
		selections = new HashMap<T, Void>();
	}

	public SelectableArrayListAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
		super(context, resource, textViewResourceId, objects);
		selections = new HashMap<T, Void>();
	}

	@Override
	public void remove(T object) {
		// Drops the item from the selection first so a removed item is not still counted by
		// getSelectedItemsCount.
		selections.remove(object);
		super.remove(object);
	}

	@Override
	public void clear() {
		selections = new HashMap<T,Void>();
		super.clear();
	}

	public boolean isSelected(int position) {
		return selections.containsKey(getItem(position));
	}

	public void setSelected(int position, boolean selected) {
		// Selecting an already selected item keeps one entry.
		if (selected) selections.put(getItem(position), null);
		else selections.remove(getItem(position));
		notifyDataSetChanged();
	}

	public void removeSelection() {
		selections = new HashMap<T,Void>();
		notifyDataSetChanged();
	}

	public int getSelectedItemsCount() {
		return selections.size();
	}

	/**
	 * The order follows HashMap iteration, not adapter position.
	 */
	public List<T> getSelectedItems() {
		return new ArrayList<T>(selections.keySet());
	}
}
