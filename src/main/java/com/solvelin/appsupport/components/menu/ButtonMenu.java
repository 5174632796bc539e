/*
 * Wraps one toolbar menu item: a label (a string, or a resource used when the string is null), an
 * optional tinted icon, and click and creation callbacks held until the item is attached.
 * Attaching takes two calls in order: addToSubMenu creates the MenuItem with this object's unique
 * id, shown always as an action. Then onAddedToSubMenu stores the context, toolbar and parent,
 * applies visibility, installs the click listener and fires the creation callback. Subclasses
 * override these hooks. setMenuActionView swaps all sibling items for an inflated view on click
 * and restores them on collapse, through the builder's shared subitems list.
 */
package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.DH;
import com.zalvotec.debug.D;

/**
 * Parent class for Menu items which are displayed directly on the toolbar. Used by {@link MenuBuilder}
 */
public class ButtonMenu {
    /**
     * Shared by every instance; each constructor takes the current value and increments it, so ids
     * run 1, 2, 3 in creation order and double as MenuItem ids.
     */
    protected static int UNIQUE_ID = 1;

    protected int id;
    protected Menu parent;
    protected MenuItem menuItem;
    protected int labelRes, iconRes;
    protected String label;
    protected MenuItem.OnMenuItemClickListener onMenuItemClickListener;
    protected OnMenuItemCreatedListener onMenuItemCreatedListener;
    protected Context context;
    protected int topMenuItemId;
    protected ToolbarMenu toolbar;
    /**
     * Kept apart from the MenuItem so visibility can be set before the item exists and restored
     * after an action view collapses.
     */
    protected boolean isVisible = true;
    /**
     * Stays 0 unless a subclass sets it, which makes getMenuItemIcon fall back to the theme's
     * drawableTint attribute.
     */
    protected int tint;

    MenuItemCompat.OnActionExpandListener onActionExpandListener;
    boolean expanded = false;
    protected View actionView;

    private ButtonMenu(int labelRes, String label, int iconRes, MenuItem.OnMenuItemClickListener onMenuItemClickListener,
                       OnMenuItemCreatedListener onMenuItemCreatedListener) {
        this.id = UNIQUE_ID++;
        this.labelRes = labelRes;
        this.label = label;
        this.iconRes = iconRes;
        this.onMenuItemClickListener = onMenuItemClickListener;
        this.onMenuItemCreatedListener = onMenuItemCreatedListener;
    }

    public ButtonMenu(String label, int iconRes, MenuItem.OnMenuItemClickListener onMenuItemClickListener,
                      OnMenuItemCreatedListener onMenuItemCreatedListener) {
        // Passes 0 as labelRes, which buildMenuItem reads only when label is null.
        this(0, label, iconRes, onMenuItemClickListener, onMenuItemCreatedListener);
    }

    public ButtonMenu(int labelRes, int iconRes, MenuItem.OnMenuItemClickListener onMenuItemClickListener,
                      OnMenuItemCreatedListener onMenuItemCreatedListener) {
        this(labelRes, null, iconRes, onMenuItemClickListener, onMenuItemCreatedListener);
    }


    public static Drawable getMenuItemIcon(Context context, int iconRes, int tint) {
        // Returns null for an iconRes of 0 or below. A nonzero tint is applied directly; a tint of
        // 0 means the icon takes the theme's drawableTint colour.
        return iconRes > 0 ? (tint != 0 ? DH.getTintedDrawable(context, iconRes, tint) :
        DH.getAttrTintedDrawable(context, iconRes, R.attr.drawableTint)) : null;
    }

    /* For submenu you can override this in extended classes*/
    public void addToSubMenu(Context context, final MenuBuilder mb, Menu menu, final ToolbarMenu toolbar, int topMenuItemId, Menu smenu) {
        // The base version uses only the submenu and the stored iconRes; the builder, menu and
        // toolbar arguments are there for overriding classes.
        addMenuItem(context, smenu, iconRes);
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void onAddedToSubMenu(Context context, ToolbarMenu toolbar, int topMenuItemId, Menu smenu) {
        this.context = context;
        this.toolbar = toolbar;
        this.topMenuItemId = topMenuItemId;
        this.parent = smenu;
        // Needs menuItem already built by addToSubMenu, so this must run after it or it throws
        // NullPointerException.
        menuItem.setVisible(isVisible);
        setOnMenuItemClickListener(context, topMenuItemId);
        // actionView is null here unless setMenuActionView ran before attachment.
        if(onMenuItemCreatedListener != null)
            onMenuItemCreatedListener.onMenuItemCreated(menuItem, actionView);
    }

    protected void setOnMenuItemClickListener(Context context, int topMenuItemId) {
        // A null listener leaves the item with no click handler; subclasses override this to
        // install their own.
        if(onMenuItemClickListener != null)
            menuItem.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    protected void addMenuItem(Context context, Menu menu, int iconRes) {
        menuItem = buildMenuItem(menu);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        setMenuItemIcon(context);
    }

    protected Drawable getMenuItemIcon(Context context) {
        return getMenuItemIcon(context, iconRes, tint);
    }

    protected void setMenuItemIcon(Context context) {
        setMenuItemIcon(getMenuItemIcon(context));
    }

    protected void setMenuItemIcon(Drawable d) {
        // A null drawable leaves whatever icon the item already had.
        if (d != null)
            menuItem.setIcon(d);
    }

    protected MenuItem buildMenuItem(Menu menu) {
        // Group and order are both 0, so items keep the order in which they were added.
        return label != null ? menu.add(0, id, 0, label) : menu.add(0, id, 0, labelRes);
    }

    protected void setMenuActionView(final Context context, final MenuBuilder mb, Menu menu, final MenuItem mi, int viewResId) {
        // Expanding hides every item in the builder, puts actionView on the toolbar and shows its
        // back icon. Collapsing gives each item back its own isVisible and removes the view.
        onActionExpandListener = new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                D.w();
                //toolbar menu item expand
                for (ButtonMenu mib : mb.subitems) {
                    //disable all toolbar menu itmes
                    mib.menuItem.setVisible(false);
                }
                mb.toolbar.addView(actionView);
                mb.toolbar.setActionBackIconVisibility(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                D.w();
                //toolbar menu item collapse
                for (ButtonMenu mib : mb.subitems) {
                    //enable all toolbar menu itmes
                    mib.menuItem.setVisible(mib.isVisible);
                }
                mb.toolbar.removeView(actionView);
                mb.toolbar.setActionBackIconVisibility(false);

                return true;
            }
        };
        // Replaces any earlier click listener. Clicking marks the item expanded, runs the expand
        // step at once and gives the listener to the toolbar. A later call to onAddedToSubMenu
        // with a non-null onMenuItemClickListener would overwrite this.
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                expanded = true;
                onActionExpandListener.onMenuItemActionExpand(menuItem);
                mb.toolbar.onActionExpandListener = onActionExpandListener;
                return true;
            }
        });
        // Inflated with no parent. The layout must contain a TextView with id menu_action_text,
        // which receives the title of mi.
        ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(viewResId, null);
        TextView tv = (TextView) v.findViewById(R.id.menu_action_text);
        tv.setText(mi.getTitle());
        actionView = v;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
        // Before attachment only the flag is stored; onAddedToSubMenu applies it later.
        if(menuItem != null)
            menuItem.setVisible(isVisible);
    }

    /**
     * Called once, at the end of onAddedToSubMenu, with the built item and the action view, which
     * may be null.
     */
    public interface OnMenuItemCreatedListener {
        void onMenuItemCreated(MenuItem menuItem, View actionView);
    }
}
