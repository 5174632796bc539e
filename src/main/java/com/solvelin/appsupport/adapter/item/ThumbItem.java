/*
 * List item whose thumbnail is either a drawable resource id or a Drawable. The Drawable wins when
 * set.
 */
package com.solvelin.appsupport.adapter.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ThumbItem extends Item {

    public int iconRes = android.R.drawable.ic_menu_edit;
    public Drawable icon = null;

    public ThumbItem() {
    }
    public ThumbItem(String name, boolean selected, int iconRes) {
        super(name, selected);
        this.iconRes = iconRes;
    }
    public ThumbItem(String name, boolean selected, Drawable icon) {
        super(name, selected);
        this.icon = icon;
    }
    /**
     * Returns a Drawable or a boxed Integer resource id, so callers must check the type. The
     * Context is unused.
     */
    public Object getIcon(Context ct) {
        return icon != null ? icon : iconRes;
    }

}
