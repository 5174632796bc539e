/*
 * Renders an analog watch face from a shared GenericConfig. create() loads the background and hand
 * bitmaps, sets up the text overlays and registers a config listener. draw() then paints the
 * background, overlays, seconds hand, hour hand, minute hand and a white brightness veil, in that
 * order. updateVars() turns config values into paint colours and timer settings, either all at
 * once for a null map or only for the keys in a changed DataMap.
 */
package com.solvelin.wear.faces.generic.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.common.config.TextOverlay;
import com.solvelin.wear.faces.common.engine.BaseEngine;
import com.solvelin.wear.faces.common.graphics.CachedRotatedScaledTintedBitmap;
import com.solvelin.wear.faces.common.graphics.CachedSizedTintedBitmap;
import com.solvelin.wear.faces.common.graphics.CachedTintedBitmap;
import com.solvelin.wear.faces.common.helpers.MH;
import com.google.android.gms.wearable.DataMap;

import java.util.Calendar;

public abstract class GenericEngine extends BaseEngine<GenericConfig> {

	protected boolean mPreviewMode;
	protected Paint mSolidBackgroundPaint, mBrightnessPaint, mMotoPaint, mBrandPaint;
	protected CachedSizedTintedBitmap mBackgroundBitmap;
	protected CachedRotatedScaledTintedBitmap mHourBitmap;
	protected CachedRotatedScaledTintedBitmap mMinuteBitmap;
	protected CachedTintedBitmap mSecondBitmap;
	protected Matrix mSecondMatrix = new Matrix();            // cache this matrix to reduce objects allocation inside onDraw()
	protected Paint mSecondBitmapPaint = new Paint();        // paint used to draw seconds hand


	public GenericEngine(Context c, ConfigManager<GenericConfig> cm) {
		super(c, cm);
	}

	public void setPreviewMode(boolean previewMode) {
		mPreviewMode = previewMode;
	}

	/**
	 * Must run before draw() or updateVars(), since both use the bitmaps and paints created here;
	 * it ends by applying every setting once through updateVars(null).
	 */
	public void create() {
		mBackgroundBitmap = new CachedSizedTintedBitmap(loadBitmap(R.drawable.bg));
		mSolidBackgroundPaint = new Paint();

		mHourBitmap = mMode.sync(new CachedRotatedScaledTintedBitmap(loadBitmap(R.drawable.hour)));
		mMinuteBitmap = mMode.sync(new CachedRotatedScaledTintedBitmap(loadBitmap(R.drawable.minute)));

		mSecondBitmap = new CachedTintedBitmap(loadBitmap(R.drawable.second));
		mSecondBitmapPaint.setFilterBitmap(true);

		// text overlays
		if (mConfig.TEXT_OVERLAYS != null)
			for (TextOverlay to : mConfig.TEXT_OVERLAYS)
				to.setup(this, mMode);

		mBrightnessPaint = new Paint();

		// propagate CONFIG through variable
		mConfigManager.addConfigChangedListener(new ConfigManager.ConfigChangedListener(){
			@Override
			public void onConfigDataChanged(DataMap DM, boolean isLocalChange) {
				// A null or empty map skips the update but still calls tick(), so every change
				// notice leads to a redraw.
				if (DM != null && DM.size() > 0)
					updateVars(DM);
				GenericEngine.this.tick();
			}
		});
		updateVars(null); // init vars
	}

	/**
	 * A null map means initialise everything; otherwise only settings whose key is in the map are
	 * reapplied, while every text overlay is passed the map regardless.
	 */
	protected void updateVars(DataMap DM) {
		// The else belongs to the inner if: an alpha of 0 falls back to the resource background
		// colour.
		if (DM == null || DM.containsKey("BACKGROUND_COLOR"))
			if (Color.alpha(mConfig.BACKGROUND_COLOR) > 0)
				mSolidBackgroundPaint.setColor(mConfig.BACKGROUND_COLOR);
			else
				// transparent => default background
				mSolidBackgroundPaint.setColor(getDefaultBackgroundColor());
		if (DM == null || DM.containsKey("SMOOTH"))
			mUpdateTimer.setIsSmooth(mConfig.SMOOTH);
		if (DM == null || DM.containsKey("BRIGHTNESS")) {
			// Clamped to [0,1], then scaled and truncated; for example 0.5 gives 127, so the veil
			// is half-transparent white.
			int brAlpha = (int)(MH.clamp(mConfig.BRIGHTNESS, 0f, 1f) * 255f);
			mBrightnessPaint.setColor(Color.argb(brAlpha, 255, 255, 255));
		}
		for (TextOverlay to : mConfig.TEXT_OVERLAYS)
			to.updateVars(DM);
	}

	protected int getDefaultBackgroundColor() {
		final Resources r = mContext.getResources();
		return r.getColor(R.color.watchface_background);
	};

	public void draw(Canvas g, Rect r) {
		// current time
		Calendar calendar = Calendar.getInstance();
		// Demo mode pins the shown time to 10:13:27 while keeping today's date and the live
		// milliseconds.
		if (mConfig.DEMO) {
			calendar.set(Calendar.HOUR_OF_DAY, 10);
			calendar.set(Calendar.MINUTE, 13);
			calendar.set(Calendar.SECOND, 27);
		}

		int w = r.width();
		int h = r.height();
		// Scale factors of the background at this size; the hands use the same factors so they
		// stay proportional to the dial.
		float parentScaleX = mBackgroundBitmap.getScaleX(w);
		float parentScaleY = mBackgroundBitmap.getScaleY(h);

		// background
		g.drawRect(0, 0, w, h, mSolidBackgroundPaint);

		if (! mBackgroundBitmap.isPlaceholder()) {
			Bitmap backgroundBitmap = mBackgroundBitmap.getBitmap(w, h, 0);
			g.drawBitmap(backgroundBitmap, 0, 0, null);
		}

		if (mConfig.TEXT_OVERLAYS != null)
			for (TextOverlay to : mConfig.TEXT_OVERLAYS)
				to.draw(g, w, h, calendar);

		// convert system time to angles (degrees)
		int minutes = calendar.get(Calendar.MINUTE);
		// At 10:13:27 without SMOOTH: seconds 27/60*360 = 162, minutes 13/60*360 = 78 (so the
		// minute hand moves once a minute), hours (10+13/60)/12*360 ≈ 306.5; afternoon hours give
		// angles above 360, which rotate the same as that angle minus 360.
		long millis = mConfig.SMOOTH ? calendar.get(Calendar.MILLISECOND) : 0;
		float secAngle = ((calendar.get(Calendar.SECOND) + millis / 1000.0f) / 60.0f) * 360f;
		float minAngle = (minutes) / 60.0f * 360f;
		float hourAngle = ((calendar.get(Calendar.HOUR_OF_DAY) + (minutes / 60f)) / 12f) * 360f;


		// compute and draw hands
		// ======================
		if (! mMode.isInAmbientMode()) {
			// second (pencil)
			drawSecond(g, w, h, parentScaleX, parentScaleY, secAngle);
		}


		// apply tints and draw the other bitmaps rotated
		Bitmap hourBmp = mHourBitmap.getBitmap(parentScaleX, parentScaleY, hourAngle, mConfig.HOUR_TINT);
		// The minute hand is drawn after the hour hand so it lies on top; the seconds hand was
		// drawn first and lies under both.
		drawBitmapCentered(hourBmp, g, w, h, mConfig.HOUR_CENTER_X, mConfig.HOUR_CENTER_Y);
		Bitmap minuteBmp = mMinuteBitmap.getBitmap(parentScaleX, parentScaleY, minAngle, mConfig.MINUTE_TINT);
		drawBitmapCentered(minuteBmp, g, w, h, mConfig.MINUTE_CENTER_X, mConfig.MINUTE_CENTER_Y);

		// brightness
		if (! mMode.isInAmbientMode())
			if (Color.alpha(mBrightnessPaint.getColor()) > 0)
				if (mPreviewMode)
					g.drawOval(new RectF(0, 0, w, h), mBrightnessPaint);
				else
					g.drawRect(0, 0, w, h, mBrightnessPaint);

	}

	// helpers
	// =====================================================================================================================

	protected Bitmap loadBitmap(int resId) {
		final Resources r = mContext.getResources();
		BitmapDrawable d = (BitmapDrawable)r.getDrawable(resId);
		return d.getBitmap();
	}

	private void drawBitmapCentered(Bitmap bitmap, Canvas g, int parentW, int parentH, float centerX, float centerY) {
		// Places the top-left corner so the centre fraction spans the free space: a 400 px parent,
		// a 100 px bitmap and 0.5 give x = 150, which centres it.
		float x = (parentW - bitmap.getWidth()) * centerX;
		float y = (parentH - bitmap.getHeight()) * centerY;
		g.drawBitmap(bitmap, x, y, null);
	}
	private void drawSecond(Canvas g, int parentW, int parentH, float scaleX, float scaleY, float angle) { // angle = secAngle
		// scale
		int secWidth = mSecondBitmap.getWidth();
		int secHeight = mSecondBitmap.getHeight();

		// Order matters: centre the bitmap on the origin, rotate about it, scale to the dial, then
		// move the pivot to the configured point, e.g. (200, 296) on a 400 by 400 face with 0.5
		// and 0.74.
		mSecondMatrix.reset();
		mSecondMatrix.postTranslate(- secWidth * 0.5f, - secHeight * 0.5f); // center
		mSecondMatrix.postRotate(angle, 0f, 0f);
		mSecondMatrix.postScale(scaleX, scaleY);
		mSecondMatrix.postTranslate(parentW * mConfig.SECOND_CENTER_X, mConfig.SECOND_CENTER_Y * parentH);

		Bitmap secondBmp = mSecondBitmap.getBitmap(mConfig.SECOND_TINT);
		// draw second
		g.drawBitmap(secondBmp, mSecondMatrix, mSecondBitmapPaint);
	}
}
