package com.solvelin.appsupport.adapter.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ThumbItem extends Item {

    public int iconAttrId = android.R.drawable.ic_menu_edit;
    public Drawable icon = null;

    public ThumbItem() {
    }
    public ThumbItem(String name, boolean selected, int iconAttrId) {
        super(name, selected);
        this.iconAttrId = iconAttrId;
    }
    public ThumbItem(String name, boolean selected, Drawable icon) {
        super(name, selected);
        this.icon = icon;
    }
    public Object getIcon(Context ct) {
        return icon != null ? icon : iconAttrId;
    }

}
