/*
 * Mirrors a list of items onto a TabLayout and reports tab selections back through index
 * callbacks. notifyDataSetChanged is the central pass: it shows or hides the tab bar and sets the
 * toolbar title, trims surplus tabs from the end, appends tabs for new items, then refreshes text,
 * icons and selection at every position. Each tab carries its position as its tag, which the click
 * handlers read and tabsRemove renumbers. The shared flag dontRunOnTabClicked is set before
 * programmatic selections so that the selection listener skips onSelectFunc once and then clears
 * the flag.
 */
package com.solvelin.appsupport.adapter.tab;

import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.solvelin.appsupport.activity.TabbedContentBaseActivity;
import com.solvelin.appsupport.adapter.item.Item;
import com.solvelin.appsupport.adapter.item.ThumbItem;
import com.solvelin.appsupport.components.TabButton;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.runnables.Action1;

import java.util.List;

public class ActionBarTabsAdapter<T extends ThumbItem> extends TabsAdapter<T>
{
	TabLayout tabLayout = null; // points to the TabLayout showing the tabs
	DataSetObserver dataSetObserver;
	/**
	 * When true, the next selection event is swallowed instead of reaching onSelectFunc;
	 * tabsOnClickOnly resets it after every event.
	 */
	boolean dontRunOnTabClicked = false;
	ItemSpinnerAdapter<T> adapter; // Adapter used for drop down (not activated)
	TabbedContentBaseActivity activity = null;

	protected boolean useLongClickFix = false; // Uses custom TabButton views so tabs handle long clicks
	protected boolean hideSingleTab = false; // Hides tab if only one item on list


	public ActionBarTabsAdapter(	List<T> items, TabLayout customTabLayout, boolean hasIcons, boolean useTabsOnSecondBar,
	                             boolean hideSingleTab, boolean useLongClickFix,
	                             TabbedContentBaseActivity activity, Toolbar actionBar,
	                             Action1<Integer> onSelectFunc, Action1<Integer> onLongSelectFunc)
	{
		super(items, hasIcons, onSelectFunc, onLongSelectFunc);
		this.activity = activity;
		// A null custom layout falls back to the activity's own tabLayout, which must then exist.
		this.tabLayout = customTabLayout == null ? activity.tabLayout : customTabLayout;
		this.useLongClickFix = useLongClickFix;
		this.hideSingleTab = hideSingleTab;

		adapter = new ItemSpinnerAdapter<T>(activity, items, hasIcons) {
			@Override
			public int getViewTypeCount()
			{return 1;}
		};

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
		{
			@Override
			public void onTabUnselected(TabLayout.Tab tab)
			{}

			@Override
			public void onTabSelected(TabLayout.Tab tab)
			{
				// The index is found by identity search over the layout, not from the tab's tag.
				int tabIndex = getTabIndex(tabLayout, tab);
				tabsOnClickOnly(tabIndex);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab)
			{}
		});
	}

	/**
	 * Linear search comparing tab references; a tab that is not in this layout throws an Error
	 * instead of returning -1.
	 */
	public static int getTabIndex(TabLayout tabLayout, TabLayout.Tab tab)
	{
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			if (tabLayout.getTabAt(i) == tab)
				return i;
		}
		throw new Error("tab not found");
	}


	/**
	 * @param tabLayout TabLayout element from custom layout with top toolbar
	 */
	public ActionBarTabsAdapter(List<T> items, TabLayout tabLayout, boolean hasIcons, TabbedContentBaseActivity activity, Toolbar actionBar, Action1<Integer> onSelectFunc, Action1<Integer> onLongSelectFunc)
	{this(items, tabLayout, hasIcons, true, true, false, activity, actionBar, onSelectFunc, onLongSelectFunc);}

	/**
	 * Defaults: useTabsOnSecondBar and hideSingleTab on, useLongClickFix off, and the activity's
	 * tabLayout is used.
	 */
	public ActionBarTabsAdapter(List<T> items, boolean hasIcons, TabbedContentBaseActivity activity, Toolbar actionBar, Action1<Integer> onSelectFunc, Action1<Integer> onLongSelectFunc)
	{this(items, hasIcons, true, true, false, activity, actionBar, onSelectFunc, onLongSelectFunc);}

	public ActionBarTabsAdapter(List<T> items, boolean hasIcons, boolean useTabsOnSecondBar, boolean hideSingleTab, boolean useLongClickFix, TabbedContentBaseActivity activity, Toolbar actionBar, Action1<Integer> onSelectFunc, Action1<Integer> onLongSelectFunc)
	{this(items, null, hasIcons, useTabsOnSecondBar, hideSingleTab, useLongClickFix, activity, actionBar, onSelectFunc, onLongSelectFunc);}

	// =================================== config ===========================================

	/**
	 * Called when the tabs are shown
	 */
	public void activateTabs()
	{}


	// ============================== implement methods ==================================

	public void tabsAdd(ThumbItem f)
	{
		TabLayout.Tab tab = tabLayout.newTab();
		if (useLongClickFix) {
			final TabButton customView = new TabButton(activity);
			customView.setText(shrinkName(f.name));
			customView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			tab.setCustomView(customView);
			final TabLayout.Tab fTab = tab;

			customView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Reading the tag at click time gives the tab's current position after any
					// renumbering, and calling select() sends the click through the TabLayout
					// listener, so onSelectFunc still goes through the suppression flag.
					tabLayout.getTabAt((Integer) fTab.getTag()).select();
				}
			});

			customView.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					// Returns true, so the long click is consumed even when no callback is set.
					if (onLongSelectFunc != null)
						onLongSelectFunc.call((Integer) fTab.getTag());
					return true;
				}
			});
		}
		tab.setText(shrinkName(f.name));
		// The tag is the count before adding, which is the index the appended tab will take: with
		// 3 tabs, the new tab gets tag 3.
		tab.setTag(tabLayout.getTabCount());
		// TabLayout selects the first tab added to an empty layout, so the flag keeps that
		// automatic selection from firing onSelectFunc.
		if (tabLayout.getTabCount() == 0)
			dontRunOnTabClicked = true;
		tabLayout.addTab(tab);
	}

	public void tabsUpdateCustom(int index, ThumbItem item)
	{
		if (useLongClickFix) {
			TabLayout.Tab nativeTab = tabLayout.getTabAt(index);
			// The cast holds only for tabs built by tabsAdd while useLongClickFix was on, since
			// only those have a TabButton custom view.
			TabButton tab = (TabButton) nativeTab.getCustomView();

			tab.setText(shrinkName(item.name));
			if (hasIcons) {
				Object icon = item.getIcon(activity);
				if (icon instanceof Drawable)
					tab.setIcon((Drawable) icon);
				else if (icon instanceof Integer)
					tab.setIcon(activity.getResources().getDrawable((Integer) icon));
				else
					tab.setIcon(null);
			}

			// The item's selected flag, set by setSelected, drives the button's selected state.
			tab.setSelected(item.selected);
		}
	}

	public void tabsUpdate(int index, ThumbItem f)
	{
		tabLayout.getTabAt(index).setText(shrinkName(f.name));
		tabsUpdateCustom(index, f);
	}

	@SuppressWarnings("unused")
	public void tabsRemove(int index)
	{
		// An out-of-range index removes nothing, but the tags are still renumbered below.
		if (index > -1 && index < tabLayout.getTabCount()) {
			// Removing the selected tab can make TabLayout select another one, and that selection
			// must not reach onSelectFunc.
			dontRunOnTabClicked = true;
			try {
				tabLayout.removeTabAt(index);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			dontRunOnTabClicked = false;
		}
		// After a removal, later tabs shift down one place, so the tags are rewritten to match
		// their new positions.
		for (int i = 0; i < tabLayout.getTabCount(); i++)
			tabLayout.getTabAt(i).setTag(i);
	}

	/**
	 * Selects the tab without calling onSelectFunc
	 */
	public void setSelectedNoEvent(int index)
	{
		dontRunOnTabClicked = true;
		setSelected(index);
		// The flag is cleared here as well because reselecting the current tab goes to
		// onTabReselected, which does not clear it.
		dontRunOnTabClicked = false;
	}

	public void setSelected(int index)
	{
		// TabButton views draw selection from the item flags, so exactly the item at index is
		// marked selected.
		if (useLongClickFix)
			for (int i = 0; i < items.size(); i++) {
				Item item = items.get(i);
				item.selected = (i == index);
			}

		tabLayout.getTabAt(index).select();
	}

	public boolean tabsOnClickOnly(int index)
	{
		if (!dontRunOnTabClicked && onSelectFunc != null)
			onSelectFunc.call(index);

		// The flag suppresses only one event: it is cleared whether or not the callback ran.
		dontRunOnTabClicked = false;
		return false;
	}

	// ========================================= Core ====================================

	public void notifyDataSetChanged()
	{
		int finNum = items.size();
		int iniNum = tabLayout.getTabCount();

		// show / hide ActionBar Tabs
		int f = hideSingleTab ? 1 : 0;
		if (finNum > f) {
			activateTabs();
			tabLayout.setVisibility(View.VISIBLE);
			setStandardTitle(activity.getActionbarTitle());
		} else {
			// An empty list falls back to the activity's title.
			setStandardTitle(finNum > 0 ? items.get(0).name : activity.getActionbarTitle());
			tabLayout.setVisibility(View.GONE);
		}

		// Decrease ActionBar Tabs (from the end, as removing shifts the following tabs)
		if (finNum < iniNum) {
			for (int i = iniNum - 1; i >= finNum; i--) {
				tabsRemove(i);
			}
		}
		{
			// Increase ActionBar Tabs
			if (iniNum < finNum)
				for (int i = iniNum; i < finNum; i++)
					tabsAdd(items.get(i));
			// Select or Update TabButton (text, icon)
			for (int i = 0; i < items.size(); i++) {
				ThumbItem item = items.get(i);
				TabLayout.Tab tab = tabLayout.getTabAt(i);
				// Every position is refreshed, not only new tabs, because existing items may have
				// changed their names or icons.
				tab.setText(shrinkName(items.get(i).name));
				if (hasIcons) {
					Object icon = item.getIcon(activity);
					if (icon instanceof Drawable)
						tab.setIcon((Drawable) icon);
					else if (icon instanceof Integer)
						tab.setIcon((Integer) icon);
					else
						tab.setIcon(0);
				}
				if (item.selected)
					setSelected(i); // refresh tab (change selection in data object is not enough)
				tabsUpdateCustom(i, item);
			}
		}

		// Keeps the drop-down adapter, which shares the same item list, in step with the tabs.
		adapter.notifyDataSetChanged();
	}

	// ===================================== Aux ===============================================

	@SuppressWarnings("deprecation")
	protected void setStandardTitle(String name)
	{
		activity.actionBar.setTitle(name);
	}

	protected String shrinkName(String name)
	{return AH.shrink(name, 9);}

	public int resR(String name)
	{
		// Appends the "_64" suffix, so "home" looks up the drawable "home_64"; getIdentifier
		// returns 0 if no such drawable exists.
		return getR(name + "_64");
	}

	public int getR(String name)
	{
		return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
	}

	public Drawable getDrw(int id)
	{
		return activity.getResources().getDrawable(id);
	}
}
