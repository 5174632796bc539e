/*
 * Picks colours from a bitmap: the bitmap is drawn scaled to the view, and a touch takes the
 * colour of the pixel under the finger and marks it with a ring. Without a bitmap the view is
 * empty and touches change nothing. setColor only stores the colour (no point of the bitmap is
 * marked for it).
 */
package de.sellerix.common.ui.color.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the bitmap, the colour and a mark position; a markX of -1 means no ring is drawn, and
 * setting a bitmap or a colour clears the mark. onTouchEvent maps the clamped touch to a bitmap
 * pixel, stores that pixel's colour, redraws and notifies the listener. onDraw stretches the
 * bitmap over the whole view, so its aspect ratio is not kept.
 */
public class ImgColorSelector extends View {
    private Bitmap pickerBitmap;
    private int color = 0xff000000;
    private float markX = -1, markY = -1;
    private OnColorChanged listener;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImgColorSelector(Context context) {
        this(context, null);
    }

    public ImgColorSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setPickerBitmap(Bitmap pickerBitmap) {
        this.pickerBitmap = pickerBitmap;
        markX = markY = -1;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        markX = markY = -1;
        invalidate();
    }

    public void setOnColorChanged(OnColorChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pickerBitmap == null)
            return;
        canvas.drawBitmap(pickerBitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        if (markX >= 0) {
            ringPaint.setColor(0xff000000);
            canvas.drawCircle(markX, markY, 6 * getResources().getDisplayMetrics().density, ringPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A zero size is refused here because the pixel mapping below divides by the view's width
        // and height.
        if (pickerBitmap == null || getWidth() == 0 || getHeight() == 0
                || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP))
            return super.onTouchEvent(event);
        // Keeps a parent from taking the gesture while the finger is down; lifting the finger
        // releases it.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        // Clamping to width - 1 keeps the mapped column inside the bitmap: in a 200 px view over a
        // 100 px bitmap, x = 199 gives px = 99, while x = 200 would give 100, past the last
        // column.
        markX = Math.max(0, Math.min(getWidth() - 1, event.getX()));
        markY = Math.max(0, Math.min(getHeight() - 1, event.getY()));
        int px = (int) (markX * pickerBitmap.getWidth() / getWidth());
        int py = (int) (markY * pickerBitmap.getHeight() / getHeight());
        color = pickerBitmap.getPixel(px, py);
        invalidate();
        // fastPreview is true for down and move events, and false only when the finger lifts.
        if (listener != null)
            listener.onColorChanged(this, color, action != MotionEvent.ACTION_UP);
        return true;
    }

    public interface OnColorChanged {
        public void onColorChanged(ImgColorSelector sender, int color, boolean fastPreview);
    }
}
