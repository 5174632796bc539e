/*
 * Common part of the colour picker's vertical bars (hue, saturation, alpha): a gradient drawn
 * between a top and a bottom content edge, a marker at the current position (0 = top, 1 =
 * bottom) and touch handling that moves the marker and reports the move, as a fast preview while
 * the finger moves and as final when it is lifted. The content edges keep at least the minimum
 * content offset, so a bar lines up with the square next to it.
 */
package de.sellerix.common.ui.color.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

abstract class BarSelectorView extends View {
    private int minContentOffset;
    private final float markerHalfHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Shader shader;

    BarSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerHalfHeight = 3 * getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(markerHalfHeight);
    }

    public void setMinContentOffset(int minContentOffset) {
        this.minContentOffset = minContentOffset;
        shader = null;
        invalidate();
    }

    /** Marker position, 0 at the top and 1 at the bottom. */
    abstract float getPosition();

    /** Takes a position the user touched, without reporting it. */
    abstract void setPosition(float position);

    abstract void onPositionChanged(boolean fastPreview);

    /** The gradient of the bar between the two content edges. */
    abstract Shader createShader(float top, float bottom);

    /** Draws under the gradient (the alpha bar's checkerboard). */
    void drawBackground(Canvas canvas, float top, float bottom) {
    }

    /** Called when what the gradient shows has changed. */
    void updateShader() {
        shader = null;
        invalidate();
    }

    private float top() {
        return Math.max(minContentOffset, markerHalfHeight);
    }

    private float bottom() {
        return getHeight() - top();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shader = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = top(), bottom = bottom();
        if (bottom <= top)
            return;
        drawBackground(canvas, top, bottom);
        if (shader == null)
            shader = createShader(top, bottom);
        paint.setShader(shader);
        canvas.drawRect(0, top, getWidth(), bottom, paint);

        float y = top + getPosition() * (bottom - top);
        markerPaint.setColor(0xff000000);
        canvas.drawRect(0, y - markerHalfHeight, getWidth(), y + markerHalfHeight, markerPaint);
        markerPaint.setColor(0xffffffff);
        canvas.drawLine(0, y, getWidth(), y, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)
            return super.onTouchEvent(event);
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        float top = top(), bottom = bottom();
        float position = bottom > top ? (event.getY() - top) / (bottom - top) : 0;
        setPosition(Math.max(0, Math.min(1, position)));
        updateShader();
        onPositionChanged(action != MotionEvent.ACTION_UP);
        return true;
    }
}
