/*
 * Vertical LinearLayout that keeps one inflated child per item, with no recycling or scrolling.
 * add, remove and clear change only items. refresh then reconciles the children with items: it
 * rebinds existing rows, inflates missing ones at the end, removes extras from the end, and shows
 * the empty label only when there are no items. Rows are reached only through the _addView,
 * _getChildAt, _getChildCount and _removeViewAt hooks, so a subclass can change where rows live.
 */
package com.zalvotec.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class GeneralVListNoScroll<T, U, L> extends LinearLayout implements GeneralList<T, U, L> {

	protected Context context;
	public List<T> items = null;
	protected GeneralListener<L> itemEventListener;
	int listItemResource = 0;
	TextView emptyLabel = null;
	/**
	 * Replaced in init by onCreateEmptyNotification, which returns null unless overridden, so by
	 * default there is no label.
	 */
	String emptyNotification = "Nothing here";

	public GeneralVListNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public GeneralVListNoScroll(Context context) {
		super(context);
		init(context, null, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		if (context == null) {
			throw new IllegalArgumentException("Context can not be null!");
		}
		this.context = context;
		items = new ArrayList<T>();

		this.setOrientation(LinearLayout.VERTICAL);

		// Overridable calls during construction: overrides must not depend on subclass fields,
		// which are not yet assigned.
		listItemResource = onCreateItemResourceId();
		emptyNotification = onCreateEmptyNotification();
		if (emptyNotification != null) {
			emptyLabel = new TextView(context);
			emptyLabel.setText(emptyNotification);
			addView(emptyLabel);
		}
	}


	public void setOnItemClickListener(GeneralListener<L> listener) {
		itemEventListener = listener; //because the onCreateItemView is called before we have initialized the listener data, the listener may not have been set, so we have to update it for all
		// The bounds stop at whichever is shorter, items or built rows.
		for (int i = 0; i < items.size() && i < _getChildCount() && _getChildAt(i) != emptyLabel; i++) { // only the rows refresh has built
			onCreateSelectionListenerTriggers((U)_getChildAt(i).getTag(), i);
		}
	}

	/**
	 * Unlike setItems, these mutators leave the views alone until refresh is called.
	 */
	public void clear() {
		items.clear();
	}

	public void add(T ch) {
		items.add(ch);
	}

	public void add(int position, T ch) {
		items.add(position, ch);
	}
	
	public void setItems(List<T> items) {
		this.items = items;
		refresh();
	}
	
	public void remove(T ch) {
		items.remove(ch);
	}

	public void remove(int position) {
		items.remove(position);
	}
	
	public int indexOf(T ob) {
		return items.indexOf(ob);
	}

	public int indexOfEqual(T ob) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).equals(ob)) {
				return i;
			}
		}
		return -1;
	}

	public int size() {
		return items.size();
	}

	public T get(int position) {
		return position >= 0 && position < size() ? items.get(position) : null;
	}

	public void refresh() {
		// The label is removed first, so that in the base layout child indices and counts cover
		// only rows. Otherwise index 0 would be the label.
		if (emptyLabel != null && items.size() > 0 && emptyLabel.getParent() != null) {
			this.removeView(this.emptyLabel);
		}
		int i;
		for (i = 0; i < items.size(); i++) {
			View v = getOrCreateView(i);
			// Every existing row is rebound to the current item on each refresh.
			onUpdateView((U)v.getTag(), get(i), i);
		}

		int tot = _getChildCount();
		if (items.size() < tot) {
			//Remove all views that are past the needed views
			for (i = tot-1; i>=items.size(); i--) {
				_removeViewAt(i);
			}
		}

		if (emptyLabel != null && items.size() == 0 && emptyLabel.getParent() == null) {
			addView(emptyLabel);
		}
	}

	private View getOrCreateView(int index) {
		// Called with ascending indices, so a new row is always appended at index == count. Lower
		// indices reuse existing rows.
		if (index >= _getChildCount()) {
			View v = LayoutInflater.from(context).inflate(listItemResource,	null);
			U itemViews = onCreateItemView(v);
			v.setTag(itemViews);
			// Triggers are attached only when a listener already exists. Otherwise
			// setOnItemClickListener attaches them later.
			if (itemEventListener != null) {
				onCreateSelectionListenerTriggers(itemViews, index);
			}
			_addView(v, index);
		}
		return _getChildAt(index);
	}

	public String onCreateEmptyNotification() {
		return null;
	}

	/**
	 * Default hooks that act directly on this layout's children. The wrapping subclass overrides
	 * all four to nest rows in horizontal lines.
	 */
	protected void _addView(View v, int index) {
		addView(v, index);
	}

	protected View _getChildAt(int index) {
		return getChildAt(index);
	}

	protected int _getChildCount() {
		return getChildCount();
	}
	
	protected void _removeViewAt(int index) {
		removeViewAt(index);
	}

	public void onCreateSelectionListenerTriggers(U itemViews, int position) {
	}

	public abstract int onCreateItemResourceId();
	
	public abstract U onCreateItemView(View basicView);

	public abstract void onUpdateView(U itemViews, T data, int position);

}
