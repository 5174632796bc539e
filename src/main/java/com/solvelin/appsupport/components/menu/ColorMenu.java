/*
 * A toolbar button that holds a colour and shows it as its icon: a background tinted with the
 * colour, with the item's icon drawn on top. Clicking opens a ColorPopupWindow anchored under the
 * toolbar view with id topMenuItemId. Each change from the popup stores the colour and redraws the
 * icon, but only changes that are not fast previews reach the listener. The click listener is
 * built in the constructor and installed by the base onAddedToSubMenu, which also stores the
 * context, toolbar and topMenuItemId that the listener reads.
 */
package com.solvelin.appsupport.components.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.appsupport.components.helper.AttributesResolver;
import com.solvelin.appsupport.dialogs.ColorPopupWindow;
import com.solvelin.appsupport.helper.DH;

import de.sellerix.common.ui.color.ColorSelectorView;

public class ColorMenu extends ButtonMenu {

    /**
     * The current colour as a packed ARGB int.
     */
    int color;
    OnColorChangedListener onChangedListener;

    public ColorMenu(final String label, int iconRes, int defaultColor, final BaseActivity activity, OnColorChangedListener onChangedListener, final OnShowColorPopupWindowListener onShowColorPopupWindowListener) {
        super(label, iconRes, null, null);
        this.color = defaultColor;
        this.onChangedListener = onChangedListener;
        // Assigned after super so it can capture this object. It reads context, toolbar and
        // topMenuItemId only when clicked, by which time attachment has set them.
        onMenuItemClickListener = new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ColorPopupWindow dlg = new ColorPopupWindow(context, label, color,
                        onShowColorPopupWindowListener != null ? onShowColorPopupWindowListener.getPickerBitmap() : null,
                        new ColorSelectorView.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int newColor, boolean fastPreview) {
                        // Fast previews still redraw the icon but don't notify onChangedListener.
                        setColor(activity, newColor, !fastPreview);
                    }
                });
                dlg.showAsDropDown(toolbar.findViewById(topMenuItemId));
                return true;
            }
        };
    }

    /**
     * The colour and the notification happen on the calling thread, while the icon redraw is
     * posted to the activity's UI thread.
     */
    public void setColor(Activity activity, int newColor, boolean raiseOnColorChagedEvent) {
        color = newColor;
        if(raiseOnColorChagedEvent)
            onColorChaged();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setMenuItemIcon(context);
            }
        });
    }

    @Override
    public void addToSubMenu(Context activity, final MenuBuilder mb, Menu menu, final ToolbarMenu toolbar, int topMenuItemId, Menu smenu) {
        addMenuItem(activity, smenu, iconRes);
    }

    @Override
    protected void setMenuItemIcon(Context context) {
        // An iconRes of 0 or below leaves the icon unchanged.
        if(iconRes > 0) {
            // Composited over opaque white so that a translucent colour shows as it would on
            // white; fully transparent becomes white.
            int visibleColor = getOverlayColor(Color.WHITE, color);
            float brightness = DH.getColorIntensity(visibleColor);
            float maxBri = .9f;
            // Brightness above 0.9 adds black with alpha (b−0.9)/0.1×20. For example, 0.95 gives
            // alpha 10 and 1.0 gives alpha 20, about 8% darker.
            if (brightness > maxBri) {
                // darken very bright colors slightly so the swatch stays visible
                visibleColor = getOverlayColor(visibleColor, Color.argb((int) ((brightness - maxBri) / (1 - maxBri) * 20), 0, 0, 0));
            }

            Drawable bellowIcon = DH.tintDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selected_black_30dp), visibleColor);
            // For a bright swatch (above 0.8) the icon takes the theme's dropdown tint instead of
            // white, so it stays visible against the background.
            Drawable aboveIcon = DH.getTintedDrawable(context, iconRes, brightness > .8f ? AttributesResolver.resolveAttrColor(context, R.attr.drawableTintMenuDropdown) : Color.WHITE);
            Drawable d = DH.getCombinedDrawable(context, bellowIcon, aboveIcon);

            // Before attachment there is no item, so the drawable is built and then dropped.
            if (menuItem != null)
                menuItem.setIcon(d);
        }
    }

    /**
     * Source-over compositing of fgColor onto bgColor. For example, 50% black on opaque white
     * gives A=1 and R=0×0.5+1×1×0.5=0.5, which is 127 after truncation. If both alphas are 0, A is
     * 0 and the channels become NaN, which the int cast turns into 0.
     */
    public static int getOverlayColor(int bgColor, int fgColor) {
        float bgA = Color.alpha(bgColor) / 255f;
        float bgR = Color.red(bgColor) / 255f;
        float bgG = Color.green(bgColor) / 255f;
        float bgB = Color.blue(bgColor) / 255f;
        float fgA = Color.alpha(fgColor) / 255f;
        float fgR = Color.red(fgColor) / 255f;
        float fgG = Color.green(fgColor) / 255f;
        float fgB = Color.blue(fgColor) / 255f;

        float A = 1 - (1 - fgA) * (1 - bgA);
        float R = fgR * fgA / A + bgR * bgA * (1 - fgA) / A;
        float G = fgG * fgA / A + bgG * bgA * (1 - fgA) / A;
        float B = fgB * fgA / A + bgB * bgA * (1 - fgA) / A;

        return Color.argb((int)(A * 255), (int)(R * 255), (int)(G * 255), (int)(B * 255));
    }

    protected void onColorChaged() {
        onChangedListener.onChanged(color);
    }

    /**
     * Unlike the Activity overload, this never notifies the listener and redraws on the calling
     * thread.
     */
    public void setColor(Context context, int color) {
        this.color = color;
        setMenuItemIcon(context);
    }

    public interface OnShowColorPopupWindowListener {
        public Bitmap getPickerBitmap();
    }

    public interface OnColorChangedListener {
        public void onChanged(int newColor);
    }
}
