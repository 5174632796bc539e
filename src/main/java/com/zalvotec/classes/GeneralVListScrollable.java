/*
 * ListView backed by its own items list, which the inner GeneralAdapter reads directly, so
 * replacing items with setItems is picked up on the next notify. Every mutator calls refresh,
 * which notifies the adapter and swaps the empty label into or out of the parent. init creates the
 * adapter and calls the overridable onCreate methods during construction, before subclass fields
 * are assigned.
 */
package com.zalvotec.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvotec.debug.D;

import java.util.ArrayList;
import java.util.List;

public abstract class GeneralVListScrollable<T, U> extends ListView implements GeneralList<T, U, T> {

	protected GeneralAdapter adapter = null;
	protected Context context;
	/**
	 * Read by the adapter through the outer instance. Assigning a new list is enough for the
	 * adapter to use it.
	 */
	public List<T> items = null;
	protected GeneralListener<T> itemEventListener = null;
	int listItemResource = 0;
	TextView emptyLabel = null;
	String emptyNotification = "Nothing here";

	public GeneralVListScrollable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	public GeneralVListScrollable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public GeneralVListScrollable(Context context) {
		super(context);
		init(context, null, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		if (context == null) {
			throw new IllegalArgumentException("Context can not be null!");
		}
		this.context = context;
		items = new ArrayList<T>();
		adapter = new GeneralAdapter();
		setAdapter(adapter);
		// getView reads listItemResource only when rows are built, so setting it after setAdapter
		// is in time.
		listItemResource = onCreateItemResourceId();
		emptyNotification = onCreateEmptyNotification();
		if (emptyNotification != null) {
			emptyLabel = new TextView(context);
			emptyLabel.setText(emptyNotification);
		}
	}

	@Override
	protected void onAttachedToWindow() { //the updateEmptyLabelVisibility can only run when we actually have a parent available
		super.onAttachedToWindow();
		updateEmptyLabelVisibility();
	}

	public void setOnItemClickListener(GeneralListener<T> newListener) {
		itemEventListener = newListener; //because the onCreateItemView is called before we have initialized the listener data, the listener may not have been set, so we have to update it for all
		for (int i = 0; i < getChildCount(); i++) { // only the rows on screen exist
			// Child i shows position first visible position + i. For example, with 5 first
			// visible, child 0 is item 5.
			onCreateSelectionListenerTriggers((U)getChildAt(i).getTag(), getFirstVisiblePosition() + i);
		}
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapteView, View v, int location, long id) {
				D.i("original");
				// The item is looked up in the current items at click time, so a list swapped by
				// setItems is used.
				GeneralVListScrollable.this.itemEventListener.onEvent(items.get(location));
			}
		});
	}

	public void clear() {
		items.clear();
		refresh();
	}

	public void add(T ch) {
		items.add(ch);
		refresh();
	}

	public void add(int position, T ch) {
		items.add(position, ch);
		refresh();
	}
	
	public void setItems(List<T> items) {
		// Kept by reference, so later add and remove calls change the caller's list.
		this.items = items;
		refresh();
	}
	
	public void remove(T ch) {
		items.remove(ch);
		refresh();
	}

	public void remove(int position) {
		items.remove(position);
		refresh();
	}

	public int size() {
		// A null list counts as 0 items.
		int msize = 0;
		if (items != null) {
			msize = items.size();
		}
		return msize;
	}

	public T get(int position) {
		return position >= 0 && position < size() ? items.get(position) : null;
	}

	protected void refresh() {
		adapter.notifyDataSetChanged();
		updateEmptyLabelVisibility();
	}

	public String onCreateEmptyNotification() {
		return null;
	}

	private void updateEmptyLabelVisibility() {
		// The two checks are independent. Items present removes an attached label and shows the
		// list. No items and a parent available appends the label to that parent and hides the
		// list.
		if (emptyLabel != null && items.size() > 0 && emptyLabel.getParent() != null) {
			((ViewGroup)getParent()).removeView(emptyLabel);
			setVisibility(ListView.VISIBLE);
		}
		if (emptyLabel != null && items.size() == 0 && emptyLabel.getParent() == null && getParent() != null) {
			((ViewGroup)getParent()).addView(emptyLabel);
			setVisibility(ListView.GONE);
		}

	}

	public void onCreateSelectionListenerTriggers(U itemViews, int position) {
	}

	public abstract int onCreateItemResourceId();
	public abstract U onCreateItemView(View basicView);
	public abstract void onUpdateView(U itemViews, T data, int position);

	/**
	 * Holds no list of its own. Every method reads the outer items field.
	 */
	public class GeneralAdapter extends BaseAdapter {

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
			// Recycled rows reuse the holder kept in their tag, so only new rows call
			// onCreateItemView.
			if (convertView == null) {
				rowView = LayoutInflater.from(context).inflate(listItemResource, null);
				itemViews = onCreateItemView(rowView);
				rowView.setTag(itemViews);
			} else {
				rowView = convertView;
				itemViews = (U) rowView.getTag();
			}
			// Triggers are set again on each bind because a recycled row now shows another
			// position.
			if (itemEventListener != null) {
				onCreateSelectionListenerTriggers(itemViews, position);
			}
			onUpdateView(itemViews, getItem(position), position);
			return rowView;
		}
	}

}
