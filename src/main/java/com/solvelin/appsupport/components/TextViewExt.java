package com.solvelin.appsupport.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.components.helper.AttributesResolver;
import com.solvelin.appsupport.components.helper.Typefaces;
import com.solvelin.appsupport.helper.DH;
import com.solvelin.appsupport.helper.WH;
import com.zalvotec.debug.D;

/**
 * TextView with the extended attributes of ButtonExt: font (an asset font), tint (of the compound
 * drawables; else drawables whose names mark them tintable take the theme's drawableTint) and tip
 * (a tooltip shown on long click).
 */
public class TextViewExt extends TextView {

	protected int attrTintColor = 0;

	public TextViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextViewExt);
		try {
			String font = ta.getString(R.styleable.TextViewExt_font);
			if (font != null && !(font.endsWith(".xml") || font.contains("res/raw")))	// skip fonts loaded from xml or raw resources
				setTypeface(font);
			attrTintColor = ta.getColor(R.styleable.TextViewExt_tint, 0);
		} finally {
			ta.recycle();
		}

		int color = attrTintColor != 0 ? attrTintColor : AttributesResolver.resolveAttrColor(context, R.attr.drawableTint);
		int[] drawableAttrs = new int[]{android.R.attr.drawableLeft, android.R.attr.drawableTop, android.R.attr.drawableRight, android.R.attr.drawableBottom};
		Drawable[] drawables = getCompoundDrawables();
		boolean tinted = false;
		for (int i = 0; i < drawables.length; i++)
			if (drawables[i] != null && (attrTintColor != 0 || DH.isDrawableTintable(context, attrs, 0, 0, drawableAttrs[i]))) {
				drawables[i] = DH.tintDrawable(drawables[i], color);
				tinted = true;
			}
		if (tinted)
			setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);

		WH.setToolTipListener(this, attrs);
	}

	public void setTypeface(String typefaceName) {
		try {
			setTypeface(Typefaces.get(getContext(), typefaceName));
		} catch (Exception e) {
			D.e("error setting typeface: " + typefaceName);
		}
	}
}
