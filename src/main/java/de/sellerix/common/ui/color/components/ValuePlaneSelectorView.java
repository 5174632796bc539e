/*
 * Common part of the colour picker's two-dimensional controls: value runs from 1 at the top to 0
 * at the bottom, the other component (saturation or hue) from left to right. The plane is drawn
 * as the horizontal gradient of the other component with a vertical fade to black over it, and a
 * ring marks the current point. The background offset is the ring's radius: the plane is inset by
 * it, so the ring stays inside the view at the edges.
 */
package de.sellerix.common.ui.color.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

abstract class ValuePlaneSelectorView extends View {
    private final int offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Shader xShader, valueShader;

    ValuePlaneSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        offset = Math.round(8 * getResources().getDisplayMetrics().density);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(offset / 4f);
    }

    public int getBackgroundOffset() {
        return offset;
    }

    /** Horizontal position, 0 at the left and 1 at the right. */
    abstract float getX01();

    abstract float getValue01();

    /** Takes the point the user touched, without reporting it. */
    abstract void setPoint(float x, float value);

    abstract void onPointChanged(boolean fastPreview);

    /** The horizontal gradient of the plane at value 1. */
    abstract Shader createXShader(float left, float right);

    void updateShader() {
        xShader = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        xShader = null;
        valueShader = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = getWidth() - offset, bottom = getHeight() - offset;
        if (right <= offset || bottom <= offset)
            return;
        if (xShader == null)
            xShader = createXShader(offset, right);
        if (valueShader == null)
            valueShader = new LinearGradient(0, offset, 0, bottom, 0x00000000, 0xff000000, Shader.TileMode.CLAMP);
        paint.setShader(xShader);
        canvas.drawRect(offset, offset, right, bottom, paint);
        paint.setShader(valueShader);
        canvas.drawRect(offset, offset, right, bottom, paint);

        float x = offset + getX01() * (right - offset);
        float y = offset + (1 - getValue01()) * (bottom - offset);
        float r = offset * 0.75f;
        ringPaint.setColor(getValue01() > 0.5f ? 0xff000000 : 0xffffffff);
        canvas.drawCircle(x, y, r, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)
            return super.onTouchEvent(event);
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        float right = getWidth() - offset, bottom = getHeight() - offset;
        float x = right > offset ? (event.getX() - offset) / (right - offset) : 0;
        float y = bottom > offset ? (event.getY() - offset) / (bottom - offset) : 0;
        setPoint(Math.max(0, Math.min(1, x)), 1 - Math.max(0, Math.min(1, y)));
        invalidate();
        onPointChanged(action != MotionEvent.ACTION_UP);
        return true;
    }
}
