/*
 * Shows a ColorSelectorView in a focusable popup sized by AH.px(activity, 250) on both sides, with
 * its starting color, title and change listener set before it becomes the content.
 */
package com.solvelin.appsupport.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.AH;

import de.sellerix.common.ui.color.ColorSelectorView;

public class ColorPopupWindow extends PopupWindow {

    /**
     * The selector that is the popup content; getColorSelectorView hands it back as a plain View.
     */
    View content;

    public ColorPopupWindow(Context activity, String title, int color, Bitmap pickerBitmap, ColorSelectorView.OnColorChangedListener listener) {
        super(activity, null, R.attr.listPopupWindowStyle);
        this.setWidth(AH.px(activity, 250));
        this.setHeight(AH.px(activity, 250));
        this.setFocusable(true);

        ColorSelectorView csv = new ColorSelectorView(activity, pickerBitmap);
        csv.setColor(color);
        csv.setOnColorChangedListener(listener);
        csv.setTitle(title);

        content = csv;

        this.setContentView(content);
    }

    public View getColorSelectorView() {
        return content;
    }

}
