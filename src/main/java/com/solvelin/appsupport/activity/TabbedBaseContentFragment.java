/*
 * Manages the open tabs of a retained fragment. A new tab builds its views in tabsHolder, is
 * appended to the shared tabs list, the adapter is refreshed, and the tab is selected. Closing a
 * tab destroys it, removes it and, if it was current, selects the last remaining tab. The current
 * tab is held both as curTab and curTabIndex, and setCurTab and setCurTabIndex keep these and each
 * tab's selected flag in step. updateActionBar refreshes the adapter and rebuilds the options
 * menu, which offers a close item only while tabs exist.
 */
package com.solvelin.appsupport.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.adapter.tab.ActionBarTabsAdapter;
import com.solvelin.appsupport.adapter.tab.TabsAdapter;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.runnables.Action1;

import java.util.ArrayList;

public abstract class TabbedBaseContentFragment<T extends BaseTabItem<?>, APP extends BaseApplication, ACT extends TabbedContentBaseActivity<?, ?, ?, ?, ?>>
		extends BaseContentFragment<APP, ACT> {

	/**
	 * Prefix for generated tab names; getNewTabName appends a 1-based count.
	 */
	public static String DEFAULT_TAB_NAME = "Untitled";
	/**
	 * The same list is handed to the adapter in getNewTabAdapter, so every change to it needs
	 * notifyDataSetChanged to show.
	 */
	public ArrayList<T> tabs = new ArrayList<T>();

	public TabsAdapter<T> tabsAdapter;
	protected ViewGroup tabsHolder;
	protected T curTab;
	protected int curTabIndex = -1; // -1 for no selected tab

	// ========================================== Constructors ==========================================

	public TabbedBaseContentFragment() {
		super();
		// The retained instance keeps tabs across configuration changes, which is why onCreateView
		// rebuilds the views of existing tabs instead of creating new tabs.
		setRetainInstance(true);
	}

	// ========================================== Overrides ==========================================

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// A fresh adapter is built on each view creation but wraps the same tabs list.
		tabsAdapter = getNewTabAdapter();
		// On the first pass only the adapter is refreshed; on later passes each retained tab
		// rebuilds its views into the newly found tabsHolder before the action bar is updated.
		if (!initialisedFirstTime) {
			tabsAdapter.notifyDataSetChanged();
		} else {
			for (BaseTabItem<?> tab : tabs) {
				tab.rebuildViews(tabsHolder);
			}
			updateActionBar();
		}
		return fragRootLayout;
	}

	@Override
	protected void createView(LayoutInflater inflater, ViewGroup container) {
		super.createView(inflater, container);
		// Looked up after the superclass has set fragRootLayout; rebuildViews in onCreateView and
		// addNewDocument depends on this field.
		tabsHolder = (ViewGroup) fragRootLayout.findViewById(R.id.tabsHolder);
	}

	@Override
	public void onDrawerItemSelected(int itemId) {
		try {
			if (itemId == R.id.actionNewTab)
				addNewDocument();
		} catch (Throwable e) {
		}

		super.onDrawerItemSelected(itemId);
	}

	// ========================================== Extension Points ==========================================

	protected abstract T getNewTab(TabbedBaseContentFragment<T, APP, ACT> fragment, String tabName);


	// ========================================== Actions ==========================================

	public String getNewTabName() {
		// For example, with two tabs open this gives "Untitled 3".
		return DEFAULT_TAB_NAME + " " + (tabs.size() + 1);
	}

	public void addNewDocument() {
		// Order matters: the tab is added to the list before selectDocument, so setCurTab's
		// indexOf finds it instead of returning -1.
		T tab = getNewTab(this, getNewTabName());
		tab.rebuildViews(tabsHolder);

		tabs.add(tab);
		tabsAdapter.notifyDataSetChanged();

		selectDocument(tab);
	}

	/**
	 * Wraps closeDocumentSync in a Runnable passed to AH.runOnUiThread with the activity; a null
	 * tab reaches closeDocumentSync and is ignored there.
	 */
	public void closeDocument(final BaseTabItem<?> tab) {
		AH.runOnUiThread(activity, new Runnable() {
			@Override
			public void run() {
				closeDocumentSync(tab);
			}
		});
	}

	public void closeDocumentSync(final BaseTabItem<?> tab) {
		if (tab != null) {
			tab.destroy();

			tabs.remove(tab);
			// Closing the current tab clears it and selects the last remaining tab. Closing
			// another tab re-runs setCurTab to recompute the index for the shorter list, e.g.
			// current at index 2 becomes 1 after closing index 0.
			if (tab == curTab) {
				setCurTab(null);
				if (tabs.size() > 0)
					selectPreviousTab();
			} else {
				setCurTab(curTab);
			}

			// With no tabs left, the title reverts to the activity's, the drawer opens if there is
			// one, and the menu is rebuilt without the close item.
			if (tabs.size() == 0) {
				activity.actionBar.setTitle(activity.getActionbarTitle());
				if (activity.fragDrawer != null)
					activity.fragDrawer.openDrawer();
				updateActionBar();
			}
		}
	}

	public void selectDocument(T newTab) {
		setCurTab(newTab);

		// Calls setSelected on each tab so that only newTab ends up selected.
		for (BaseTabItem<?> tab : tabs) {
			tab.setSelected(tab == newTab);
		}

		updateActionBar();
	}

	public void closeCurrentTab() {
		closeDocument(curTab);
	}

	protected void selectPreviousTab() {
		// it's most likely gonna be at the end
		T prevDoc = tabs.get(tabs.size() - 1);
		if (prevDoc != null)
			selectDocument(prevDoc);
	}

	public final boolean hasCurTab() {
		return curTab != null;
	}

	public final int getCurTabIndex() {
		return curTabIndex;
	}

	public final T getCurTab() {
		return curTab;
	}

	/**
	 * Sets the current tab and updates curTabIndex accordingly
	 * @param newDoc the tab to set as current tab
	 */
	public void setCurTab(T newDoc) {
		curTab = newDoc;
		if (newDoc != null)
			curTabIndex = tabs.indexOf(curTab);
		else
			curTabIndex = -1;
		updateSelectedTab();
	}

	/**
	 * Sets the current tab index and updates curTab accordingly
	 * @param newIndex what to use as curTabIndex
	 */
	public void setCurTabIndex(int newIndex) {
		// Only values above -1 are looked up; any lower value leaves curTab null but stores the
		// index as given. An index at or past tabs.size() throws from tabs.get.
		curTabIndex = newIndex;
		if (newIndex > -1)
			curTab = tabs.get(curTabIndex);
		else
			curTab = null;
		updateSelectedTab();
	}

	private void updateSelectedTab() {
		// Writes the selected field directly, whereas selectDocument goes through setSelected.
		for (T tab : tabs)
			tab.selected = (tab == curTab);
	}


	// ========================================== Helping Methods ==========================================

	/** Refreshes the tabs and rebuilds the options menu */
	protected void updateActionBar() {
		tabsAdapter.notifyDataSetChanged();

		// menu can still be null before the options menu exists, in which case only the adapter is
		// refreshed.
		if(menu != null) {
			menu.clear();
			inflateMenu();
		}
	}

	protected TabsAdapter<T> getNewTabAdapter() {
		// Tab clicks arrive as positions and are turned into selectDocument calls on the shared
		// list.
		return new ActionBarTabsAdapter<T>(tabs, tabsHaveIcons, activity, actionBar, new Action1<Integer>() {
			@Override
			public void call(final Integer position) {
				selectDocument(tabs.get(position));
			}
		}, null);
	}

	// ========================================== Menu Methods ==========================================

	@Override
	protected void inflateMenu() {
		if (activity != null) {
				// The close item is inflated only while a tab exists; its listener closes the
				// current tab and returns false.
				if(tabs.size()>0) {

					activity.getMenuInflater().inflate(R.menu.menu_document, menu);
					final MenuItem mi = menu.findItem(R.id.actionClose);
					mi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

						@Override
						public boolean onMenuItemClick(MenuItem item) {
							closeCurrentTab();
							return false;
						}
					});
				}
			// The superclass adds its own items after the tab-specific ones.
			super.inflateMenu();
		}
	}
}
