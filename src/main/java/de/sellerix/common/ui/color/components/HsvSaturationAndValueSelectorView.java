/*
 * Square of the colour picker for one hue: saturation from 0 (left) to 1 (right), value from 1
 * (top) to 0 (bottom).
 */
package de.sellerix.common.ui.color.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * Keeps hue, saturation and value in three fields, all 0 at first; the hue only colours the
 * gradient, while saturation and value give the point. setPoint takes x as the saturation, and
 * onPointChanged reports both values to the listener, if one is set.
 */
public class HsvSaturationAndValueSelectorView extends ValuePlaneSelectorView {
    private float hue, saturation, value;
    private OnSaturationOrValueChanged listener;

    public HsvSaturationAndValueSelectorView(Context context) {
        this(context, null);
    }

    public HsvSaturationAndValueSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHue(float hue) {
        this.hue = hue;
        // The gradient depends on the hue, so the cached shader must be rebuilt; saturation and
        // value changes only need a redraw.
        updateShader();
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public float getSaturation() {
        return saturation;
    }

    public float getValue() {
        return value;
    }

    public void setOnSaturationOrValueChanged(OnSaturationOrValueChanged listener) {
        this.listener = listener;
    }

    @Override
    float getX01() {
        return saturation;
    }

    @Override
    float getValue01() {
        return value;
    }

    @Override
    void setPoint(float x, float value) {
        // Stores the values without reporting them; onPointChanged sends the pair.
        saturation = x;
        this.value = value;
    }

    @Override
    void onPointChanged(boolean fastPreview) {
        if (listener != null)
            listener.saturationOrValueChanged(this, saturation, value, fastPreview);
    }

    @Override
    Shader createXShader(float left, float right) {
        // Runs from white at the left edge to the pure hue at the right; for example, hue 120
        // gives 0xff00ff00 (green).
        return new LinearGradient(left, 0, right, 0, 0xffffffff, Color.HSVToColor(new float[] { hue, 1, 1 }), Shader.TileMode.CLAMP);
    }

    public interface OnSaturationOrValueChanged {
        public void saturationOrValueChanged(HsvSaturationAndValueSelectorView sender, float saturation, float value, boolean fastPreview);
    }
}
