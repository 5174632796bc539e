/*
 * Caches the tinted form of a source bitmap and recomputes it only when a different tint is
 * requested. The size getters report the source's dimensions.
 */
package com.solvelin.wear.faces.common.graphics;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * Apply color tint on Bitmap
 */
public class CachedTintedBitmap {
	protected Bitmap mOriginalBitmap;

	protected Bitmap mFinalBitmap;
	protected int mFinalTint;

	public CachedTintedBitmap(@NonNull Bitmap originalBitmap) {
		mOriginalBitmap = originalBitmap;
	}

	@NonNull
	public Bitmap getBitmap(int tint) {
		// The null check makes the first call build even when the tint equals the field's default
		// of 0.
		if (mFinalBitmap == null || tint != mFinalTint) {
			mFinalBitmap = BitmapHelper.getTintedBitmap(mOriginalBitmap, tint);

			mFinalTint = tint;
		}

		return mFinalBitmap;
	}

	public int getWidth() {
		return mOriginalBitmap.getWidth();
	}

	public int getHeight() {
		return mOriginalBitmap.getHeight();
	}
}
