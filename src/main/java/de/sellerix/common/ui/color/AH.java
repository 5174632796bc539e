/*
 * Helpers of the colour picker.
 */
package de.sellerix.common.ui.color;

import android.graphics.Color;

import java.util.Locale;

public class AH {
    /**
     * Debug text of a colour: hex ARGB, the channels and HSV. Example: 0x80ff0000 gives
     * "#80FF0000 a=128 r=255 g=0 b=0 h=0.0 s=1.00 v=1.00".
     */
    public static String getColorInfo(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return String.format(Locale.US, "#%08X a=%d r=%d g=%d b=%d h=%.1f s=%.2f v=%.2f", color,
                Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color), hsv[0], hsv[1], hsv[2]);
    }
}
