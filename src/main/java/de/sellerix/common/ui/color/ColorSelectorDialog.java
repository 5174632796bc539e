/*
 * Dialog around a ColorSelectorView: it starts at the given colour, and OK hands the colour chosen
 * to the listener once; Cancel or Back leave it unchanged.
 */
package de.sellerix.common.ui.color;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ColorSelectorDialog {

    public static void show(Context context, String title, int initialColor, final OnColorChangedListener listener) {
        final ColorSelectorView selector = new ColorSelectorView(context, null);
        selector.setColor(initialColor);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        selector.setPadding(pad, pad, pad, 0);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(selector)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.colorSelected(selector.getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface OnColorChangedListener {
        public void colorSelected(int color);
    }
}
