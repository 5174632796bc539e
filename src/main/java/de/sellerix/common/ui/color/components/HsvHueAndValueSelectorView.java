/*
 * Two-dimensional control of the colour picker: hue from 0 (left) to 360 (right), value from 1
 * (top) to 0 (bottom), drawn at full saturation. The saturation of the colour last set is kept,
 * so getColor gives that saturation with the chosen hue and value.
 */
package de.sellerix.common.ui.color.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class HsvHueAndValueSelectorView extends ValuePlaneSelectorView {
    private final float[] hsv = new float[] { 0, 1, 1 };
    private OnColorChanged listener;

    public HsvHueAndValueSelectorView(Context context) {
        this(context, null);
    }

    public HsvHueAndValueSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opaque colour of the current hue, value and kept saturation. */
    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /** The alpha of the argument is ignored. */
    public void setColor(int color) {
        Color.colorToHSV(color | 0xff000000, hsv);
        invalidate();
    }

    public void setOnHueOrValueChanged(OnColorChanged listener) {
        this.listener = listener;
    }

    @Override
    float getX01() {
        return hsv[0] / 360f;
    }

    @Override
    float getValue01() {
        return hsv[2];
    }

    @Override
    void setPoint(float x, float value) {
        hsv[0] = (x * 360f) % 360f;
        hsv[2] = value;
    }

    @Override
    void onPointChanged(boolean fastPreview) {
        if (listener != null)
            listener.colorChanged(this, getColor(), fastPreview);
    }

    @Override
    Shader createXShader(float left, float right) {
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++)
            colors[i] = Color.HSVToColor(new float[] { (i * 60) % 360, 1, 1 });
        return new LinearGradient(left, 0, right, 0, colors, null, Shader.TileMode.CLAMP);
    }

    public interface OnColorChanged {
        public void colorChanged(HsvHueAndValueSelectorView sender, int color, boolean fastPreview);
    }
}
