/*
 * A toggle version of ButtonMenu. The item is made checkable, and each click flips the checked
 * state, updates the icon, shows a short enabled or disabled message and then forwards the click
 * to the caller's listener. The state lives in checked, which can be set before attachment and is
 * applied once the item and context exist. Which icon is shown depends on checked and on whether
 * the item is its own top-level toolbar item.
 */
package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.helper.DH;

public class CheckMenu extends ButtonMenu {
    /**
     * The icon for the checked and the unchecked state; the single-icon constructor passes the
     * same resource for both.
     */
    int iconOnRes, iconOffRes;
    boolean checked;

    public CheckMenu(String label, int iconRes, boolean checked, MenuItem.OnMenuItemClickListener onMenuItemClickListener,
                     OnMenuItemCreatedListener onMenuItemCreatedListener) {
        this(label,iconRes, iconRes, checked, onMenuItemClickListener, onMenuItemCreatedListener);
    }

    public CheckMenu(String label, int iconOnRes, int iconOffRes, boolean checked, MenuItem.OnMenuItemClickListener onMenuItemClickListener,
                     OnMenuItemCreatedListener onMenuItemCreatedListener) {
        // The base class gets the icon that matches the starting state, so the first icon drawn is
        // already correct.
        super(label, checked ? iconOnRes : iconOffRes, onMenuItemClickListener, onMenuItemCreatedListener);
        this.label = label;
        this.iconOnRes = iconOnRes;
        this.iconOffRes = iconOffRes;
        this.checked = checked;
    }

    @Override
    public void addToSubMenu(Context context, final MenuBuilder mb, Menu menu, final ToolbarMenu toolbar, int topMenuItemId, Menu smenu) {
        // The 0 has no effect, because addMenuItem ignores its iconRes argument and draws from the
        // iconRes field.
        addMenuItem(context, smenu, 0);
        menuItem.setCheckable(true);
        menuItem.setChecked(checked);
    }

    @Override
    public void onAddedToSubMenu(Context context, ToolbarMenu toolbar, int topMenuItemId, Menu smenu) {
        super.onAddedToSubMenu(context, toolbar, topMenuItemId, smenu);
        // Runs after the base has stored the context and topMenuItemId, which updateIcon needs,
        // and replaces the plain icon drawn at build time.
        updateIcon(context);
    }

    @Override
    protected void setOnMenuItemClickListener(final Context context, int topMenuItemId) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem mi) {
                // Toggles from the item's own checked flag rather than the field, so the flip
                // follows what the menu shows.
                setChecked(context, !mi.isChecked());
                AH.msg(context, label + " " + context.getString(checked ? R.string.enabled : R.string.disabled));

                // The caller's listener sees the state already flipped. Its return value is
                // ignored and the click always counts as handled.
                if (onMenuItemClickListener != null)
                    onMenuItemClickListener.onMenuItemClick(mi);
                return true;
            }
        });
    }

    @Deprecated
    public void setChecked(Context context, boolean checked) {
        this.checked = checked;
        if (menuItem != null) {
            menuItem.setChecked(checked);
            updateIcon(context);
        }
    }

    /**
     * Uses the context stored on attachment. Before attachment menuItem is null, so only the flag
     * changes.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (menuItem != null) {
            menuItem.setChecked(checked);
            updateIcon(context);
        }
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
        iconOnRes = iconRes;
        iconOffRes = iconRes;
        // Before attachment the context is null, so updateIcon does nothing and the new iconRes
        // takes effect when the item is built.
        updateIcon(context);
    }

    protected void updateIcon(Context context) {
        if (menuItem != null && context != null) {
            // A checked item whose topMenuItemId equals its own id, as MenuBuilder passes, gets
            // the selected on-icon. Every other case gets the off-icon. An iconOnRes of 0 or below
            // clears the icon.
            if (iconOnRes > 0)
                if (checked)
                    if (topMenuItemId == id)
                        menuItem.setIcon(DH.getSelectedDrawableTinted(context, iconOnRes));
                    else
                        menuItem.setIcon(DH.getDrawableTinted(context, iconOffRes));
                else
                    menuItem.setIcon(DH.getDrawableTinted(context, iconOffRes));
            else
                menuItem.setIcon(null);
        }
    }

    public boolean getChecked() {
        return checked;
    }

}
