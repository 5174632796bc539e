/*
 * Vertical alpha bar of the colour picker: the colour opaque at the top (alpha 255), fading to
 * transparent at the bottom (alpha 0) over a checkerboard. The bar shows the RGB part of the
 * colour it is given; its own alpha value is kept apart.
 */
package de.sellerix.common.ui.color.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

public class HsvAlphaSelectorView extends BarSelectorView {
    private int color = 0xff000000;
    private int alpha = 0xff;
    private OnAlphaChangedListener listener;
    private final Paint checkerPaint = new Paint();

    public HsvAlphaSelectorView(Context context) {
        this(context, null);
    }

    public HsvAlphaSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkerPaint.setColor(0xffcccccc);
    }

    /** The alpha of the argument is ignored. */
    public void setColor(int color) {
        this.color = color | 0xff000000;
        updateShader();
    }

    public void setAlphaValue(int alpha) {
        this.alpha = alpha;
        invalidate();
    }

    public int getAlphaValue() {
        return alpha;
    }

    public void setOnAlphaChangedListener(OnAlphaChangedListener listener) {
        this.listener = listener;
    }

    @Override
    float getPosition() {
        return 1 - alpha / 255f;
    }

    @Override
    void setPosition(float position) {
        alpha = Math.round(255 * (1 - position));
    }

    @Override
    void onPositionChanged(boolean fastPreview) {
        if (listener != null)
            listener.alphaChanged(this, alpha, fastPreview);
    }

    @Override
    void drawBackground(Canvas canvas, float top, float bottom) {
        float cell = getWidth() / 4f;
        if (cell <= 0)
            return;
        canvas.save();
        canvas.clipRect(0, top, getWidth(), bottom);
        canvas.drawColor(0xffffffff);
        for (int row = 0; top + row * cell < bottom; row++)
            for (int col = row % 2; col < 4; col += 2)
                canvas.drawRect(col * cell, top + row * cell, (col + 1) * cell, top + (row + 1) * cell, checkerPaint);
        canvas.restore();
    }

    @Override
    Shader createShader(float top, float bottom) {
        return new LinearGradient(0, top, 0, bottom, color, color & 0x00ffffff, Shader.TileMode.CLAMP);
    }

    public interface OnAlphaChangedListener {
        public void alphaChanged(HsvAlphaSelectorView sender, int alpha, boolean fastPreview);
    }
}
