/*
 * An overflow entry built on SubMenu with the Options label and the vertical-more icon; its icon
 * lookup goes through getSuperMenuItemIcon.
 */
package com.solvelin.appsupport.components.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.solvelin.appsupport.R;

public class MoreSubMenu extends SubMenu {

    public MoreSubMenu() {
        super(R.string.Options, R.drawable.ic_more_vert_black_24dp);
    }

    @Override
    protected Drawable getMenuItemIcon(Context context, int iconRes) {
        return getSuperMenuItemIcon(context, iconRes);
    }
}
