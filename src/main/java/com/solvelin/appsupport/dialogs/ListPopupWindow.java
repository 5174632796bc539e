/*
 * Focusable popup whose content is a bare ListView, returned by getListView for callers to fill;
 * its width wraps the items and its height comes from AH.px(activity, 230).
 */
package com.solvelin.appsupport.dialogs;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.AH;

public class ListPopupWindow extends PopupWindow {

    /**
     * Created in the constructor and never replaced.
     */
    ListView lv;

    public ListPopupWindow(Context activity) {
        super(activity, null, R.attr.listPopupWindowStyle);

        // Width: Max width of items, ceiling => WRAP_CONTENT
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(AH.px(activity, 230));
        this.setFocusable(true);
        lv = new ListView(activity);
        this.setContentView(lv);
    }

    public ListView getListView() {
        return lv;
    }

}
