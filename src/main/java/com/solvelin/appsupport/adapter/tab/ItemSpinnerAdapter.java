/*
 * Presents the shared item list as rows of the item_actionbar_tab layout, both for the closed
 * spinner and for its drop-down list. Each row keeps a holder with its text and optional image
 * views in the view tag, so recycled rows skip the repeated view lookups. The list is held by
 * reference, so changes appear after notifyDataSetChanged.
 */
package com.solvelin.appsupport.adapter.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.adapter.item.Item;

import java.util.List;

public class ItemSpinnerAdapter<T extends Item> extends BaseAdapter
{
	protected List<T> items = null;
	protected boolean hasIcons = true;
	private LayoutInflater inflater;


	public ItemSpinnerAdapter(Context context, List<T> items, boolean hasIcons)
	{
		super();
		// A null list is rejected at once with an Error instead of failing later in getCount.
		if (items == null)
			throw new Error("items=" + items);
		this.items = items;
		this.hasIcons = hasIcons;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	//	==========================================================================

	@Override
	public int getCount()
	{return items.size();}

	@Override
	public T getItem(int i)
	{return items.get(i);}

	@Override
	public long getItemId(int i)
	{return 0;}

	@Override
	public int getViewTypeCount()
	{return 1;}

	/**
	 * Used only when getViewTypeCount>1
	 */
	public int getItemViewType(int i)
	{return 0;}

	/**
	 * Reuses rows through a holder kept in the view tag.
	 */
	public View getView(int i, View rowView, ViewGroup viewGroup)
	{
		RecyclableItem recItem;
		// A recycled row without a holder tag is treated like a missing row and inflated again.
		if (rowView == null || rowView.getTag() == null) {
			// Inflated without a parent, so the root layout parameters from the XML are not
			// applied here, unlike in getDropDownView.
			rowView = inflater.inflate(R.layout.item_actionbar_tab, null);
			recItem = new RecyclableItem(rowView);
			rowView.setTag(recItem);
		} else
			recItem = (RecyclableItem) rowView.getTag();

		T item = getItem(i);

		recItem.textView.setText(item.name);
		if (hasIcons) {
			if (recItem.imageView != null) {
				// The icon is always the platform edit icon set as the background, whatever the
				// item is.
				recItem.imageView.setBackgroundResource(android.R.drawable.ic_menu_edit);
				recItem.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		}
		return rowView;
	}

	private class RecyclableItem
	{
		TextView textView;
		ImageView imageView;

		public RecyclableItem(View rowView)
		{
			// The layout may lack an image view; when it has one, it is hidden unless hasIcons is
			// set.
			View v = rowView.findViewById(R.id.imageView);
			if (v != null) {
				imageView = (ImageView) v;
				imageView.setVisibility(hasIcons ? View.VISIBLE : View.GONE);
			}
			textView = (TextView) rowView.findViewById(R.id.textView);
		}
	}


	@Override
	public boolean hasStableIds()
	{return false;}


	@Override
	public boolean isEmpty()
	{
		return items.size() == 0;
	}

	/**
	 * Reuses rows through a holder kept in the view tag.
	 */
	public View getDropDownView(int i, View rowView, ViewGroup viewGroup)
	{
		RecyclableDropDownItem recDdItem;
		if (rowView == null || rowView.getTag() == null) {
			rowView = inflater.inflate(R.layout.item_actionbar_tab, viewGroup, false);
			recDdItem = new RecyclableDropDownItem(rowView);
			rowView.setTag(recDdItem);
		} else
			recDdItem = (RecyclableDropDownItem) rowView.getTag();

		T item = getItem(i);

		recDdItem.textView.setText(item.name);
		if (hasIcons) {
			if (recDdItem.imageView != null) {
				recDdItem.imageView.setBackgroundResource(android.R.drawable.ic_menu_edit);
			}
		}
		return rowView;
	}

	private class RecyclableDropDownItem
	{
		TextView textView;
		ImageView imageView;

		public RecyclableDropDownItem(View rowView)
		{
			View v = rowView.findViewById(R.id.imageView);
			if (v != null) {
				imageView = (ImageView) v;
				imageView.setVisibility(hasIcons ? View.VISIBLE : View.GONE);
			}
			textView = (TextView) rowView.findViewById(R.id.textView);
		}
	}
}
