/*
 * Draws one configurable line of text, treating the text as a SimpleDateFormat pattern with extra
 * brace tokens. BaseConfig registers its @Configurable fields under getConfigKeyPrefix(). setup
 * must run before updateVars and draw, which use the engine and paint it sets. updateVars pushes
 * changed fields onto the paint, and draw formats the given time on each call.
 */
package com.solvelin.wear.faces.common.config;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.solvelin.wear.faces.base.common.R;
import com.solvelin.wear.faces.common.engine.BaseEngine;
import com.solvelin.wear.faces.common.mode.LivePaint;
import com.solvelin.wear.faces.common.mode.WatchFaceMode;
import com.google.android.gms.wearable.DataMap;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TextOverlay {
    public static final String CONFIG_KEY_PREFIX = "ot_";
    public static final String[] FONT_FAMILIES = {"monospace", "sans-serif", "sans-serif-black", "sans-serif-condensed", "sans-serif-condensed-light", "sans-serif-light", "sans-serif-medium", "sans-serif-smallcaps", "sans-serif-thin", "serif"};

    /**
     * BaseConfig ignores transient, so this is registered too, but as non-configurable.
     */
    public transient int titleResId = R.string.text_overlay_default_title;

    /**
     * The prefix depends only on the class: a subclass ClockOverlay gives ot_ClockOverlay_COLOR,
     * so two overlays of one class share keys.
     */
    public String getConfigKeyPrefix() {
        return (CONFIG_KEY_PREFIX + getClass().getSimpleName() + "_");
    }

    protected transient BaseEngine<?> mEngine;

    @Configurable
    boolean VISIBLE = true;
    @Configurable
    String TEXT = "[TEXT]";
    @Configurable
    float FONT_SIZE_DP = 14;
    @Configurable
    String FONT_FAMILY_NAME = "sans-serif-light";
    @Configurable
    int COLOR = Color.RED;
    @Configurable
    boolean BOLD = false;
    @Configurable
    boolean ITALIC = false;
    /**
     * These are fractions of the cx and cy given to draw: 0.5 with cx 400 gives x 200.
     */
    @Configurable
    float POS_X = 0.5f;
    @Configurable
    float POS_Y = 0.5f;

    public void setup(BaseEngine<?> engine, WatchFaceMode mode) {
        mEngine = engine;
        mPaint = mode.sync(new LivePaint());
        updateFormatter();
    }

    public void updateVars(DataMap update) {
        String p = getConfigKeyPrefix();
        // A null update applies everything. VISIBLE, POS_X and POS_Y are skipped because draw
        // reads them directly.
        if ((update == null) || (update.containsKey(p + "COLOR")))
            mPaint.setColor(COLOR);
        if ((update == null) || (update.containsKey(p + "TEXT")))
            updateFormatter();
        if ((update == null) || (update.containsKey(p + "FONT_SIZE_DP")))
            mPaint.setTextSize(mEngine.px(FONT_SIZE_DP));
        if ((update == null) || (update.containsKey(p + "BOLD")))
            mPaint.setFakeBoldText(BOLD);
        if ((update == null) || (update.containsKey(p + "ITALIC")))
            mPaint.setTextSkewX(ITALIC ? -0.25f : 0);
        if ((update == null) || (update.containsKey(p + "FONT_FAMILY_NAME")))
            mPaint.setTypeface(Typeface.create(FONT_FAMILY_NAME, Typeface.NORMAL));
    }

    protected transient Paint mPaint;
    protected transient SimpleDateFormat mFormatter;
    protected transient String mFormatterError;

    protected void updateFormatter() {
        // Quoting makes TEXT literal, and TEXT closes the quote to use pattern letters. Example:
        // "'HH:mm'" becomes "''HH:mm''" and is trimmed to HH:mm, because '' would print a quote.
        String formatterStr = "'" + TEXT + "'";
        if (formatterStr.startsWith("''"))
            formatterStr = formatterStr.substring(2);
        if (formatterStr.endsWith("''"))
            formatterStr = formatterStr.substring(0, formatterStr.length() - 2);
        try {
            mFormatterError = null;
            mFormatter = new SimpleDateFormat(formatterStr, Locale.US);
        } catch (Throwable e) {
            // On failure the old formatter is kept, and draw shows this message instead.
            mFormatterError = e.getMessage();
        }
    }

    public void draw(Canvas c, int cx, int cy, Calendar time) {
        if (VISIBLE) {
            String f = mFormatterError;
            if (f == null) {
                f = mFormatter.format(time.getTime());
                // custom formatters
                if (f.indexOf('{') >= 0) {
                    // manual blink colon
                    if (f.contains("{:}")) {
                        // Example: 1234 ms gives remainder 234, so ":" is shown; 1700 gives a
                        // space.
                        f = f.replace("{:}", (time.getTimeInMillis() % 1000) < 500 ? ":" : " ");
                    }
                    // battery
                    if (f.contains("{B%}")) {
                        float batteryLevel = mEngine.getBatteryLevel();
                        // A negative level shows "?", and 0.876 shows 88%.
                        f = f.replace("{B%}", ((batteryLevel >= 0) ? (Math.round(100f * batteryLevel) + "%") : "?"));
                    }
                    // cpu usage
                    if (f.contains("{C%}")) {
                        f = f.replace("{C%}", ((Math.round(100f * mEngine.getCpuUsage())) + "%"));
                    }
                }
            }
            drawTextCentered(c, f, mPaint, POS_X * cx, POS_Y * cy);
        }
    }

    private void drawTextCentered(Canvas c, String text, Paint paint, float cx, float cy) {
        float width = paint.measureText(text);
        // ascent is negative: with ascent -20 and descent 6 the offset is -7, so the baseline is
        // cy + 7.
        float heightOffset = (paint.descent() + paint.ascent()) / 2;
        c.drawText(text, cx - (width / 2), cy - heightOffset, paint);
    }
}
