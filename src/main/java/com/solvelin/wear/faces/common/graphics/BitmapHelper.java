package com.solvelin.wear.faces.common.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class BitmapHelper {
	/**
	 * @return a copy of src painted in tint (its alpha kept); tint 0 means no tint: src itself
	 */
	public static Bitmap getTintedBitmap(Bitmap src, int tint) {
		if (tint == 0)
			return src;
		Bitmap ret = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		p.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
		new Canvas(ret).drawBitmap(src, 0, 0, p);
		return ret;
	}
}
