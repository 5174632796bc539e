/*
 * Lays out a Toolbar's action menu to fit the toolbar's measured width. The number of slots is the
 * width divided by 48dp, less one when a navigation icon shows, and it is stored in the
 * MenuBuilder's maxItems. Submenus are flattened inline with separators, pass after pass, while
 * the result still fits. Visible overflow then moves into a trailing More submenu, and the builder
 * writes the items into the Toolbar's Menu. Because getWidth only means something once the view is
 * laid out, the async entry points post this work to run later on the UI thread.
 */
package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.activity.ContentBaseActivity;
import com.solvelin.appsupport.helper.AH;
import com.zalvotec.debug.D;

public class ToolbarMenu extends Toolbar {

	/**
	 * Set by the activity-based constructor and used by the posted showMenu call; the other
	 * constructors leave it null.
	 */
	ContentBaseActivity<?, ?, ?, ?> activity;

	public ToolbarMenu(final Context context) {
		super(context);
	}

	public ToolbarMenu(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ToolbarMenu(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ToolbarMenu(final ContentBaseActivity<?, ?, ?, ?> activity, boolean dark) {
		// With dark set, the toolbar is built on the activity's action-bar context and gets a
		// light popup theme plus a shade300 background taken from the current theme.
		super(dark ? activity.getActionbarContext() : activity);
		this.activity = activity;
		if(dark) {
			setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
			setBackgroundColor(AH.getCurrentThemeAttrColor(activity, R.attr.shade300));
		}
	}

	public static void expandMenu(ContentBaseActivity<?, ?, ?, ?> activity, ToolbarMenu tm, MenuBuilder mb) {
		// Same sizing as the instance showMenu: a 400px toolbar with 48dp = 96px gives 4 slots, or
		// 3 with a navigation icon. Zero slots, as with an unmeasured width, only logs and leaves
		// the builder untouched.
		int itemW = AH.px(activity, 48);
		mb.maxItems = tm.getWidth() / itemW;
		if(tm.getNavigationIcon() != null)
			mb.maxItems--;
		if(mb.maxItems > 0)
			expandMenu(mb);
		else
			D.e("Error: menu not expanded because mb.maxItems=" + mb.maxItems);
	}

	protected static void expandMenu(MenuBuilder mb) {
		// A pass can insert items that are themselves submenus, so passes repeat until one expands
		// nothing; only then is overflow collapsed.
		while(extractSubMenus(mb))
			;
		collapseMenu(mb);
		mb.updateAfterItemsToggledVisibility();
	}

	/** Moves the visible items that don't fit into maxItems into a trailing More submenu */
	public static void collapseMenu(MenuBuilder mb) {
		int count = mb.size();
		// Worked example: maxItems 4 and 7 items give analysedPos 3 and 4 items to move, so items
		// 3..6 go into More, leaving 3 items plus More. With 4 items nothing moves, since they all
		// fit.
		int analysedPos = mb.maxItems - 1;
		int itemsToMoveCount = count - analysedPos;
		if(itemsToMoveCount > 1) {	// a single item takes the More submenu's slot itself
			ButtonMenu lastMnu = mb.subitems.get(count - 1);
			MoreSubMenu moreSubMnu;
			// An existing trailing More submenu is reused, and moved items go in front of its
			// current entries.
			if(lastMnu instanceof MoreSubMenu)
				moreSubMnu = (MoreSubMenu)lastMnu;
			else {
				moreSubMnu = new MoreSubMenu();
				mb.add(moreSubMnu);
			}
			// iterate through items from maxItems-1 to size-1
			int movedPos = 0;
			// Stops before the last index, which holds the More submenu; hidden items are stepped
			// over and stay in the main menu.
			while(analysedPos < mb.size() - 1) {
				ButtonMenu mib = mb.get(analysedPos);
				if(mib == moreSubMnu)
					throw new Error("Invalid state: Can not move More menu into itself");
				if(mib.isVisible) {
					// remove at analysedPos and append to the More submenu, keeping the order of the moved items
					// +keep analysedPos unchanged, so that we can analyse next item
					mb.remove(analysedPos);
					moreSubMnu.add(movedPos++, mib);
				}
				// else analysedPos++ and don't increment movedPos
				else
					analysedPos++;
			}
		}
	}

	/** Extract sub menus if it does not make the menu to big */
	protected static boolean extractSubMenus(MenuBuilder mb) {
		boolean expanded = false;
		int count = mb.size();
		// The count <= maxItems test means a pass only runs while the menu still fits; count is
		// re-read after each step.
		for(int i = 0; i < mb.maxItems && i < count && count <= mb.maxItems; count = mb.size(), i++) {
			ButtonMenu mib = mb.get(i);
			if(mib instanceof SubMenu) {
				SubMenu sub = (SubMenu)mib;
				int sc = sub.size();
				// including separators
				int sepCount = 1;
				// sepCount reserves room for separators: one is assumed, plus one more when a
				// separator may go at i and the next item isn't one. For 3 items, maxItems 6 and a
				// 2-item submenu in the middle, 3 + 2 - 1 + 2 = 6, so it expands.
				if(canAddSeparator(mb, i) && !mb.isSeparator(i + 1))
					sepCount++;
				// only expand if the menu still fits into maxItems
				if(sc > 0 && count + sc - 1 + sepCount <= mb.maxItems) {
					int pos = i;
					mb.remove(i);
					// add an optional separator before
					if(addSeparator(mb, pos))
						i++;
					// add subMenu items instead of current item
					for(int j = 0; j < sc; j++) {
						ButtonMenu item = sub.get(j);
						// replace spinnerMenu item icon (if it has no icon)
						if(sub instanceof SpinnerMenu && item instanceof CheckMenu && item.iconRes == 0) {
							CheckMenu boolMnu = (CheckMenu)item;
							if(j == 0)
								boolMnu.setIcon(R.drawable.ic_no_1_black_24dp);
							else if(j == 1)
								boolMnu.setIcon(R.drawable.ic_no_2_black_24dp);
							else if(j == 2)
								boolMnu.setIcon(R.drawable.ic_no_3_black_24dp);
							else if(j == 3)
								boolMnu.setIcon(R.drawable.ic_no_4_black_24dp);
							else if(j == 4)
								boolMnu.setIcon(R.drawable.ic_no_5_black_24dp);
							else if(j == 5)
								boolMnu.setIcon(R.drawable.ic_no_6_black_24dp);
							else
								boolMnu.setIcon(sub.iconRes);
						}
						// i moves past each inserted item, so the next one follows it and the
						// trailing separator lands after the last.
						mb.add(i++, item);
					}
					// add an optional separator after
					if(addSeparator(mb, i))
						i++;
					count = mb.size();
					expanded = true;
				}
			}
		}
		return expanded;
	}

	/** A separator can be added only inside the menu and not next to another separator */
	protected static boolean canAddSeparator(MenuBuilder mb, int i) {
		return i > 0 && i < mb.size() && !mb.isSeparator(i) && !mb.isSeparator(i - 1);
	}

	/** Adds a separator at position i if allowed */
	protected static boolean addSeparator(MenuBuilder mb, int i) {
		if(canAddSeparator(mb, i)) {
			mb.add(i, new SeparatorMenu());
			return true;
		} else
			return false;
	}

	Runnable onViewCreatedListener;

	public void setOnViewCreatedListener(Runnable onViewCreatedListener) {
		this.onViewCreatedListener = onViewCreatedListener;
	}

	protected View.OnClickListener mOnBackClickListener;

	public void showMenu(final ContentBaseActivity<?, ?, ?, ?> activity, MenuBuilder mb, boolean wrapMenu, View.OnClickListener onBackClickListener) {
		// Runs before sizing because it may set the navigation icon, which costs one slot in
		// maxItems.
		setBackIcon(onBackClickListener);
		int itemW = AH.px(activity, 48);
		mb.maxItems = getWidth() / itemW;
		if(getNavigationIcon() != null)
			mb.maxItems--;
		if(mb.maxItems > 0)
			expandMenu(mb);
		else
			D.e("Error: menu not expanded because mb.maxItems=" + mb.maxItems);
		// The width is read first at full size (showMenuAsync sets MATCH_PARENT), then the toolbar
		// shrinks to its content.
		if(wrapMenu)
			AH.setWidth(this, ViewGroup.LayoutParams.WRAP_CONTENT);
		showMenu(activity, getMenu(), mb);
	}

	public void showMenu(final ContentBaseActivity<?, ?, ?, ?> activity, Menu menu, MenuBuilder mb) {
		// Clearing first makes repeated calls replace the items instead of appending to them.
		menu.clear();
		mb.addToMenu(activity, menu, this);
		if(onViewCreatedListener != null)
			onViewCreatedListener.run();
	}

	public void setBackIcon(View.OnClickListener onBackClickListener) {
		mOnBackClickListener = onBackClickListener;
		setNavigationOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// While an action expansion is pending, the navigation button collapses it once
				// and drops the listener; the next press reaches the back listener.
				if(onActionExpandListener != null) {
					onActionExpandListener.onMenuItemActionCollapse(null);
					onActionExpandListener = null;
				} else
					mOnBackClickListener.onClick(v);
			}
		});
		// Shows the back arrow when a back listener exists, otherwise removes the navigation icon.
		setActionBackIconVisibility(false);
	}

	public void showMenuAsync(MenuBuilderGetter menuBuilderGetter, RelativeLayout holder, boolean wrapInCenter, boolean reset, View.OnClickListener onBackClickListener) {
		if(wrapInCenter)
			holder.setGravity(Gravity.CENTER_HORIZONTAL);
		if(reset)
			holder.removeAllViews();
		// Added at index 0 with full width so the posted sizing reads the holder's width.
		holder.addView(this, 0);
		AH.setWidth(this, ViewGroup.LayoutParams.MATCH_PARENT);
		showMenuAsync(menuBuilderGetter, wrapInCenter, onBackClickListener);
	}

	public void showMenuAsync(final MenuBuilderGetter menuBuilderGetter, final boolean wrapMenu, final View.OnClickListener onBackClickListener) {
		// Deferring lets the view be added and measured before getWidth is read; the builder is
		// also fetched only then.
		post(new Runnable() {

			@Override
			public void run() {
				showMenu(activity, menuBuilderGetter.getMenuBuilder(), wrapMenu, onBackClickListener);
			}
		});
	}

	public void setActionBackIconVisibility(boolean show) {
		if(show == false && mOnBackClickListener == null)
			setNavigationIcon(null);
		else {
			// false shows the back arrow and true the clear icon.
			if(show == false)
				setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
			else
				setNavigationIcon(R.drawable.abc_ic_clear_mtrl_alpha);
		}
	}

	public interface MenuBuilderGetter {

		MenuBuilder getMenuBuilder();
	}

	/**
	 * Consumed by the navigation click, which collapses it and resets this field to null.
	 */
	public MenuItemCompat.OnActionExpandListener onActionExpandListener;
}
