/*
 * Keeps one rotated, scaled and tinted copy of a source bitmap. It rebuilds that copy only when
 * getBitmap is called with different parameters or when the filtering flag has changed. Low-bit
 * ambient mode turns filtering off, so the cache is rebuilt on the next call.
 */
package com.solvelin.wear.faces.common.graphics;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.solvelin.wear.faces.common.helpers.MH;
import com.solvelin.wear.faces.common.mode.ILowBitAmbientMonitorable;

/**
 * Transform Bitmap and apply color tint on it
 */
public class CachedRotatedScaledTintedBitmap implements ILowBitAmbientMonitorable {
	protected Bitmap mOriginalBitmap;
	protected boolean mFilter;

	protected Bitmap mFinalBitmap;
	protected int mFinalTint;
	protected float mFinalScaleX, mFinalScaleY, mFinalRotationDeg;
	protected boolean mFinalFilter;

	public CachedRotatedScaledTintedBitmap(Bitmap originalBitmap) {
		mOriginalBitmap = originalBitmap;
		mFilter = true;
	}

	public Bitmap getBitmap(float scaleX, float scaleY, float rotateDeg, int tint) {
		// Floats are compared with MH.almostEqual, which tolerates up to five ulps, so tiny
		// rounding differences do not trigger a rebuild.
		if (mFinalBitmap == null ||
				!MH.almostEqual(scaleX, mFinalScaleX) ||
				!MH.almostEqual(scaleY, mFinalScaleY) ||
				!MH.almostEqual(rotateDeg, mFinalRotationDeg) ||
				tint != mFinalTint ||
				mFilter != mFinalFilter) {

			Matrix matrix = new Matrix();
			int w = mOriginalBitmap.getWidth(), h = mOriginalBitmap.getHeight();
			// Rotates about the source's centre, with integer division halving the size, and only
			// then scales, so scaling applies to the rotated image.
			matrix.setRotate(rotateDeg, w / 2, h / 2);
			matrix.postScale(scaleX, scaleY);
			mFinalBitmap = Bitmap.createBitmap(mOriginalBitmap, 0, 0, mOriginalBitmap.getWidth(), mOriginalBitmap.getHeight(),
					matrix, mFilter);

			mFinalBitmap = BitmapHelper.getTintedBitmap(mFinalBitmap, tint);

			mFinalScaleX = scaleX;
			mFinalScaleY = scaleY;
			mFinalRotationDeg = rotateDeg;
			mFinalTint = tint;
			mFinalFilter = mFilter;
		}

		return mFinalBitmap;
	}

	@Override
	public void setLowBitAmbient(boolean lowBitAmbient) {
		mFilter = !lowBitAmbient;
	}
}
