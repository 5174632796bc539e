/*
 * Paint that remembers the typeface set on it, so it can drop bold styling while burn-in
 * protection is on and restore it afterwards. It also turns anti-aliasing off in low-bit ambient
 * mode.
 */
package com.solvelin.wear.faces.common.mode;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Paint that can react to Watch Face mode
 */
public class LivePaint extends Paint implements IBurnInProtectionMonitorable, ILowBitAmbientMonitorable {
	protected Typeface mOrigTypeface;

	public LivePaint() {
		init();
	}

	public LivePaint(int color) {
		init();
		setColor(color);
	}

	public LivePaint(int color, float textSize) {
		init();
		setColor(color);
		setTextSize(textSize);
	}

	protected void init() {
		mOrigTypeface = getTypeface();
	}

	@Override
	public Typeface setTypeface(Typeface typeface) {
		mOrigTypeface = typeface;
		// Recording the typeface here makes it the one restored later. The burn-in code calls
		// super directly so that it does not overwrite this record.
		return super.setTypeface(typeface);
	}

	@Override
	public void setBurnInProtection(boolean burnInProtection) {
		// With protection on, a bold typeface is recreated from the original in italic or normal
		// style; a non-bold one is left unchanged.
		if (burnInProtection && getTypeface() != null && getTypeface().isBold()) {
			int style = getTypeface().isItalic() ? Typeface.ITALIC : Typeface.NORMAL;
			super.setTypeface(Typeface.create(mOrigTypeface, style));
		} else if (!burnInProtection)
			super.setTypeface(mOrigTypeface);
	}

	@Override
	public void setLowBitAmbient(boolean lowBitAmbient) {
		setAntiAlias(!lowBitAmbient);
	}
}
