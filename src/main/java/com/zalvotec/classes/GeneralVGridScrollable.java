/*
 * Scrolling grid whose cells come from the inner GeneralAdapter, which inflates the layout given
 * by onCreateItemResourceId, keeps the holder from onCreateItemView in the cell's tag, and binds
 * it with onUpdateView. No adapter exists until createAdapter or setAdapter is called, and every
 * item method goes through adapter.items. Each change calls refresh, which notifies the adapter
 * and moves the empty label in or out of this grid's parent.
 */
package com.zalvotec.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class GeneralVGridScrollable<T, U> extends GridView implements
GeneralList<T, U, T> {

	/**
	 * Null until createAdapter or setAdapter. The mutators dereference it without a check.
	 */
	protected GeneralAdapter adapter = null;
	protected Context context;
	protected GeneralListener<T> itemEventListener = null;
	TextView emptyLabel = null;

	public GeneralVGridScrollable(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// init calls the overridable onCreateEmptyNotification during construction, so an override
		// must not read subclass fields, which are not yet assigned then.
		init(context, attrs, defStyle);
	}

	public GeneralVGridScrollable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public GeneralVGridScrollable(Context context) {
		super(context);
		init(context, null, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		if (context == null) {
			throw new IllegalArgumentException("Context cannot be null");
		}
		this.context = context;
		String emptyLabelText = this.onCreateEmptyNotification();
		if (emptyLabelText != null) {
			emptyLabel = new TextView(context);
			emptyLabel.setText(emptyLabelText);
		}
	}

	public void setAdapter(GeneralAdapter adapter) {
		super.setAdapter(adapter);
		// Keeps the typed reference pointing at the adapter the GridView shows, so items are read
		// from and written to the same list.
		this.adapter = adapter;
	}

	public GeneralAdapter createAdapter() {
		adapter = new GeneralAdapter();
		super.setAdapter(adapter);
		return adapter;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The empty label goes into the parent view, which exists only after attaching, so
		// visibility is settled here.
		refresh();
	}


	public void setOnItemClickListener(GeneralListener<T> newListener) {
		itemEventListener = newListener; //because the onCreateItemView is called before we have initialized the listener data, the listener may not have been set, so we have to update it for all
		if (adapter != null && adapter.items != null) {
			for (int i = 0; i < getChildCount(); i++) { // only the cells on screen exist
				// Visible child i shows adapter position first visible position + i. For example,
				// with position 10 first visible, child 2 is position 12.
				onCreateSelectionListenerTriggers((U)getChildAt(i).getTag(), getFirstVisiblePosition() + i);
			}
		}
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapteView, View v, int location, long id) {
				// location is the adapter position of the clicked cell.
				itemEventListener.onEvent(adapter.items.get(location));
			}
		});
	}

	public void onCreateSelectionListenerTriggers(U itemViews, int position) {
	}

	public T get(int position) {
		// Out-of-range positions return null instead of throwing.
		return position >= 0 && position < size() ? adapter.items.get(position) : null;
	}
	
	public List<T> getItems() {
	    return adapter.items;
	}

	public void add(T ch) {
		adapter.items.add(ch);
		refresh();
	}

	public void add(int position, T ch) {
		adapter.items.add(position, ch);
		refresh();
	}
	
	public void setItems(List<T> items) {
		// The caller's list is kept by reference, so later add and remove calls change that list
		// too.
		adapter.items = items;
		refresh();
	}

	public void remove(T item) {
		adapter.items.remove(item);
		refresh();
	}

	public void remove(int position) {
		adapter.items.remove(position);
		refresh();
	}

	public void clear() {
		adapter.items.clear();
		refresh();
	}

	public int size() {
		return null == adapter ? 0 : adapter.items.size();
	}

	protected void refresh() {
	    if (adapter != null) {
	        adapter.notifyDataSetChanged();
	    }
		updateEmptyLabelVisibility();
	}

	public String onCreateEmptyNotification() {
		return null;
	}

	private void updateEmptyLabelVisibility() {
		if (emptyLabel != null && adapter != null) {
			// With items present and the label attached, the label is taken out of the parent and
			// the grid shown. With no items, the label is appended to the parent and the grid
			// hidden.
			if (adapter.items.size() > 0) {
				if (emptyLabel.getParent() != null) {
					((ViewGroup)getParent()).removeView(this.emptyLabel);
					setVisibility(View.VISIBLE);
				}
			} else if (emptyLabel.getParent() == null && getParent() != null) {
				((ViewGroup)getParent()).addView(emptyLabel);
				setVisibility(View.GONE);
			}
		}
	}

	public abstract int onCreateItemResourceId();
	public abstract U onCreateItemView(View basicView);
	public abstract void onUpdateView(U itemViews, T data, int position);

	/**
	 * items starts as an empty list. getCount also accepts a null list.
	 */
	public class GeneralAdapter extends BaseAdapter{

		public List<T> items = new ArrayList<T>();

		@Override
		public int getCount() {
			int msize = 0;
			if (items != null) {
				msize = items.size();
			}
			return msize;
		}

		@Override
		public T getItem(int position) {
			return position >= 0 && position < getCount() ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView;
			U itemViews;
			// Recycled cells reuse the holder stored in their tag, so onCreateItemView runs only
			// for newly inflated cells.
			if (convertView == null) {
				rowView = LayoutInflater.from(context).inflate(onCreateItemResourceId(), null);
				itemViews = onCreateItemView(rowView);
				rowView.setTag(itemViews);
			} else {
				rowView = convertView;
				itemViews = (U) rowView.getTag();
			}
			// Triggers are set again on every bind because a recycled holder now stands for a
			// different position.
			if (itemEventListener != null) {
				onCreateSelectionListenerTriggers(itemViews, position);
			}
			onUpdateView(itemViews, getItem(position), position);
			return rowView;
		}
	}

}
