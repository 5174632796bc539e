package com.solvelin.appsupport.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.components.helper.AttributesResolver;
import com.solvelin.appsupport.helper.DH;
import com.solvelin.appsupport.helper.WH;

/**
 * ImageButton with the extended attributes: tint (of the image; else an image whose name marks it
 * tintable takes the theme's drawableTint) and tip (a tooltip shown on long click).
 */
public class ImageButtonExt extends ImageButton {

	public ImageButtonExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageButtonExt);
		int tint = ta.getColor(R.styleable.ImageButtonExt_tint, 0);
		ta.recycle();

		if (getDrawable() != null && (tint != 0 || DH.isDrawableTintable(context, attrs, 0, 0, android.R.attr.src)))
			setImageDrawable(DH.tintDrawable(getDrawable(), tint != 0 ? tint : AttributesResolver.resolveAttrColor(context, R.attr.drawableTint)));

		WH.setToolTipListener(this, attrs);
	}
}
