/*
 * A toolbar button whose click opens a ListPopupWindow. The popup's adapter comes from an
 * OnCreateListListener and the popup is anchored below the toolbar view whose id is the item's
 * top-level id. The listener is installed after the base attach step and replaces any listener the
 * base installed. With no OnCreateListListener, the click does only what the base set up.
 */
package com.solvelin.appsupport.components.menu;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import com.solvelin.appsupport.dialogs.ListPopupWindow;

public class ListMenu extends ButtonMenu {

    /**
     * The toolbar given at construction. Anchor lookup uses it rather than the toolbar passed at
     * attachment.
     */
    ToolbarMenu tb;
    OnCreateListListener onListCreateListener;

    public ListMenu(final Activity activity, ToolbarMenu tb, String label, int iconRes, OnCreateListListener onListCreateListener,
                    OnMenuItemCreatedListener onMenuItemCreatedListener) {
        super(label, iconRes, null, onMenuItemCreatedListener);
        this.tb = tb;
        this.onListCreateListener = onListCreateListener;
    }

    @Override
    public void onAddedToSubMenu(final Context activity, ToolbarMenu toolbar, final int topMenuItemId, Menu smenu) {
        super.onAddedToSubMenu(activity, toolbar, topMenuItemId, smenu);
        if (onListCreateListener != null) {
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    ListPopupWindow lpw = new ListPopupWindow(activity);
                    // A new popup and adapter are created on every click, with list dividers set
                    // to zero height.
                    lpw.getListView().setDividerHeight(0);
                    lpw.getListView().setAdapter(onListCreateListener.getAdapter(lpw));
                    // A top id of 0, or no view with that id in tb, throws
                    // IllegalArgumentException from inside the click.
                    if (topMenuItemId == 0)
                        throw new IllegalArgumentException("topMenuItemId=" + topMenuItemId);
                    View topView = tb.findViewById(topMenuItemId);
                    if (topView == null)
                        throw new IllegalArgumentException("topView=" + topView);
                    lpw.showAsDropDown(topView);
                    // Returns false, so the click is not reported as consumed.
                    return false;
                }
            });
        }
    }

    public interface OnCreateListListener {
        ArrayAdapter<?> getAdapter(ListPopupWindow lpw);
    }
}
