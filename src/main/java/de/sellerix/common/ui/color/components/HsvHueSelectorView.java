/*
 * Vertical hue bar of the colour picker: red at the top, through yellow, green, cyan, blue and
 * magenta back to red at the bottom. The hue runs from 0 at the top to 360 (as 0) at the bottom.
 */
package de.sellerix.common.ui.color.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

public class HsvHueSelectorView extends BarSelectorView {
    private float hue;
    private OnHueChangedListener listener;

    public HsvHueSelectorView(Context context) {
        this(context, null);
    }

    public HsvHueSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getHue() {
        return hue;
    }

    public void setHue(float hue) {
        this.hue = hue;
        invalidate();
    }

    public void setOnHueChangedListener(OnHueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    float getPosition() {
        return hue / 360f;
    }

    @Override
    void setPosition(float position) {
        hue = (position * 360f) % 360f;
    }

    @Override
    void onPositionChanged(boolean fastPreview) {
        if (listener != null)
            listener.hueChanged(this, hue, fastPreview);
    }

    @Override
    Shader createShader(float top, float bottom) {
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++)
            colors[i] = Color.HSVToColor(new float[] { (i * 60) % 360, 1, 1 });
        return new LinearGradient(0, top, 0, bottom, colors, null, Shader.TileMode.CLAMP);
    }

    public interface OnHueChangedListener {
        public void hueChanged(HsvHueSelectorView sender, float hue, boolean fastPreview);
    }
}
