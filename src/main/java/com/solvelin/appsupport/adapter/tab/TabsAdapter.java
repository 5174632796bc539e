/*
 * Base for tab adapters: it holds the item list, the icon setting and the select and long-select
 * callbacks, which receive a tab index. Subclasses build the tab views and must implement
 * activateTabs and notifyDataSetChanged.
 */
package com.solvelin.appsupport.adapter.tab;

import com.solvelin.appsupport.runnables.Action1;

import java.util.List;

public abstract class TabsAdapter<T>
{
	protected List<? extends T> items = null;
	protected Action1<Integer> onSelectFunc = null;
	protected Action1<Integer> onLongSelectFunc = null;
	protected boolean hasIcons = true;

	public TabsAdapter(List<? extends T> items, boolean hasIcons, Action1<Integer> onSelectFunc, Action1<Integer> onLongSelectFunc)
	{
		super();
		// A null list throws an Error at construction.
		if (items == null)
			throw new Error("items=" + items);
		this.items = items;
		this.hasIcons = hasIcons;
		this.onSelectFunc = onSelectFunc;
		this.onLongSelectFunc = onLongSelectFunc;
	}

	public abstract void activateTabs();

	public abstract void notifyDataSetChanged();
}
