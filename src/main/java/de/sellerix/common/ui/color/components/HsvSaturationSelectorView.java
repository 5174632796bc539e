/*
 * Vertical saturation bar of the colour picker: the colour's hue and value at full saturation at
 * the top, down to saturation 0 (grey of that value) at the bottom.
 */
package de.sellerix.common.ui.color.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class HsvSaturationSelectorView extends BarSelectorView {
    private final float[] hsv = new float[] { 0, 1, 1 };
    private OnSaturationChangedListener listener;

    public HsvSaturationSelectorView(Context context) {
        this(context, null);
    }

    public HsvSaturationSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes saturation and value from the colour (alpha ignored); a grey keeps the bar's hue. */
    public void setColor(int color) {
        float[] colorHsv = new float[3];
        Color.colorToHSV(color | 0xff000000, colorHsv);
        if (colorHsv[1] > 0)
            hsv[0] = colorHsv[0];
        hsv[1] = colorHsv[1];
        hsv[2] = colorHsv[2];
        updateShader();
    }

    public float getSaturationValue() {
        return hsv[1];
    }

    public void setOnSaturationChangedListener(OnSaturationChangedListener listener) {
        this.listener = listener;
    }

    @Override
    float getPosition() {
        return 1 - hsv[1];
    }

    @Override
    void setPosition(float position) {
        hsv[1] = 1 - position;
    }

    @Override
    void onPositionChanged(boolean fastPreview) {
        if (listener != null)
            listener.saturationChanged(this, hsv[1], fastPreview);
    }

    @Override
    Shader createShader(float top, float bottom) {
        int full = Color.HSVToColor(new float[] { hsv[0], 1, hsv[2] });
        int none = Color.HSVToColor(new float[] { hsv[0], 0, hsv[2] });
        return new LinearGradient(0, top, 0, bottom, full, none, Shader.TileMode.CLAMP);
    }

    public interface OnSaturationChangedListener {
        public void saturationChanged(HsvSaturationSelectorView sender, float saturation, boolean isPreview);
    }
}
