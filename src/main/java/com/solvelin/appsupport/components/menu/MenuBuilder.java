/*
 * The root container. It attaches its subitems straight onto the toolbar Menu and keeps separators
 * consistent with the visible items around them.
 */
package com.solvelin.appsupport.components.menu;

import android.view.Menu;

import com.solvelin.appsupport.activity.ContentBaseActivity;

public class MenuBuilder extends SubMenu {

    public int maxItems;
    public ToolbarMenu toolbar;

    public MenuBuilder() {
        super(null, 0);
    }

    public MenuBuilder addToMenu(ContentBaseActivity activity, Menu menu, ToolbarMenu toolbar) {
        this.toolbar = toolbar;
        if(subitems != null) {
            for (ButtonMenu mib : subitems) {
                // Each item is its own top-level item, so its id is passed as topMenuItemId and
                // the toolbar Menu serves as both menu and submenu. addToSubMenu must come first
                // because onAddedToSubMenu uses the built item. Null subitems leaves the menu
                // empty.
                mib.addToSubMenu(activity, this, menu, toolbar, mib.id, menu);
                mib.onAddedToSubMenu(activity, toolbar, mib.id, menu);
            }
        }
        return this;
    }

    /* SeparatorMenu toogle visibilities when item after it is turned on or off */
    public void updateAfterItemsToggledVisibility() {
        // A separator is hidden when the nearest visible item before it is a separator, or when no
        // visible item follows it. With A, S1, S2, B all visible, S1 stays and S2 is hidden.
        // Decisions made earlier in the loop feed later ones, and a leading separator stays
        // visible.
        int size = subitems.size();
        for (int i = 0; i < size; i++) {
            ButtonMenu bm = subitems.get(i);
            if (bm instanceof SeparatorMenu) {
                ButtonMenu prevBm = getLastVisibleItemBefore(i);
                ButtonMenu nextBm = getNextVisibleItemAfter(i);
                boolean visible = true;
                if (prevBm instanceof SeparatorMenu)
                    visible = false;
                if (nextBm == null)
                    visible = false;
                bm.setVisible(visible);
            }
        }
    }

    protected ButtonMenu getLastVisibleItemBefore(int index) {
        ButtonMenu menu;
        // Scans backward from just before index and returns null when nothing visible precedes it.
        for (int i = index - 1; i >= 0; i--) {
            menu = subitems.get(i);
            if (menu.isVisible)
                return menu;
        }
        return null;
    }

    protected ButtonMenu getNextVisibleItemAfter(int index) {
        ButtonMenu menu;
        for (int i = index + 1; i < subitems.size(); i++) {
            menu = subitems.get(i);
            if (menu.isVisible)
                return menu;
        }
        return null;
    }
}
