/*
 * Holds a resized and tinted copy of a source bitmap, rebuilt only when the requested size or tint
 * changes.
 */
package com.solvelin.wear.faces.common.graphics;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * Resize Bitmap and apply color tint on it
 */
public class CachedSizedTintedBitmap {
	protected Bitmap mOriginalBitmap;

	protected Bitmap mFinalBitmap;
	protected int mFinalTint;

	public CachedSizedTintedBitmap(@NonNull Bitmap originalBitmap) {
		mOriginalBitmap = originalBitmap;
	}

	@NonNull
	public Bitmap getBitmap(int w, int h, int tint) {
		// Size is checked against the cached bitmap's own dimensions, so no separate size fields
		// are stored.
		if (mFinalBitmap == null ||
				w != mFinalBitmap.getWidth() ||
				h != mFinalBitmap.getHeight() ||
				tint != mFinalTint) {
			mFinalBitmap = Bitmap.createScaledBitmap(mOriginalBitmap, w, h, true);

			mFinalBitmap = BitmapHelper.getTintedBitmap(mFinalBitmap, tint);

			mFinalTint = tint;
		}

		return mFinalBitmap;
	}

	public float getScaleX(int finalWidth) {
		// Gives the ratio of requested to source size, so 50 px from a 100 px source gives 0.5.
		return finalWidth / (float) mOriginalBitmap.getWidth();
	}

	public float getScaleY(int finalHeight) {
		return finalHeight / (float) mOriginalBitmap.getHeight();
	}

	public boolean isPlaceholder() {
		// A source of at most 1×1 pixels counts as a placeholder.
		return mOriginalBitmap.getWidth() <= 1 && mOriginalBitmap.getHeight() <= 1;
	}
}
