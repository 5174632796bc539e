package com.solvelin.appsupport.adapter.worker;

import android.view.View;

public class WorkerRecycledItem<T> {

	public View itemRootLayout;

	public WorkerTask task = null;
	public T item;
	public boolean itemHasChanged = false;			// adapter version of "loading" because "item" may not yet be assigned, but the View already is so we cant compare against null

}
