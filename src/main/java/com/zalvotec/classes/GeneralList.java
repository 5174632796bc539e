/*
 * Contract shared by the list and grid views: subclasses supply the row layout, build a per-row
 * holder U, and bind item T into it.
 */
package com.zalvotec.classes;

import android.view.View;

import java.util.List;

public interface GeneralList<T, U, L> {

	/**
	 * Returning null means no empty-list label is created.
	 */
	String onCreateEmptyNotification();

	int onCreateItemResourceId();

	U onCreateItemView(View basicView);

	void onCreateSelectionListenerTriggers(U itemViews, int position);

	void onUpdateView(U itemViews, T data, int position);

	int size();

	T get(int position);

	void clear();

	void add(T ch);
	
	void add(int position, T ch);

	void setItems(List<T> items);
	
	void remove(T ch);

	void remove(int position);

}
