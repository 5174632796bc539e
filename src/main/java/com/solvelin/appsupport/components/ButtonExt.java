/*
 * A Button that reads a font name and a tint color from its own styleable attributes, sets the
 * typeface by name, and tints its compound drawables. Attributes are read once at construction,
 * with buttonExtStyle as the default style attribute. Drawables set later by resource id pass
 * through _getDrawable and get the same color. That color is the tint attribute when nonzero,
 * otherwise the theme's drawableTint.
 */
package com.solvelin.appsupport.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.components.helper.AttributesResolver;
import com.solvelin.appsupport.components.helper.Typefaces;
import com.solvelin.appsupport.helper.DH;
import com.solvelin.appsupport.helper.WH;
import com.zalvotec.debug.D;

public class ButtonExt extends Button {

	protected int attrTintColor = 0;

	public ButtonExt(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		_readExtAttributes(context, attrs, defStyleAttr);
	}

	public ButtonExt(Context context) {
		this(context, null);
	}

	public ButtonExt(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.buttonExtStyle);
	}

	private void _readExtAttributes(final Context context, AttributeSet attrs, int defStyleAttr) {
		// Widget_ButtonExt supplies values when neither the layout nor the buttonExtStyle theme
		// attribute sets them.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ButtonExt, defStyleAttr, R.style.Widget_ButtonExt);


		try {

			try {
				if (ta.hasValue(R.styleable.ButtonExt_font)) {
					String font = ta.getString(R.styleable.ButtonExt_font);
					// Example: a font value ending in .xml is skipped, so the typeface from the
					// base Button styling stays.
					if (font != null && !(font.endsWith(".xml") || font.contains("res/raw")))			// skip fonts loaded from xml or raw resources
						setTypeface(AttributesResolver.getString(context, ta, R.styleable.ButtonExt_font));


				}
			} catch (IndexOutOfBoundsException e) {
				// pass
			}

			if (ta.hasValue(R.styleable.ButtonExt_tint))
				attrTintColor = ta.getColor(R.styleable.ButtonExt_tint, 0);

			// Called inside the try, so a failure while tinting is caught and the TypedArray is
			// still recycled.
			_applyTinting(context, attrs, defStyleAttr);

		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			ta.recycle();
		}

		WH.setToolTipListener(this, attrs);
	}


	public void setTypeface(String typefaceName) {
		if (typefaceName != null)
			try {
				setTypeface(Typefaces.get(getContext(), typefaceName));
			} catch (Exception e) {
				D.e("error setting typeface: " + typefaceName);
			}
	}


	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
		super.setCompoundDrawablesWithIntrinsicBounds(_getDrawable(left), _getDrawable(top), _getDrawable(right), _getDrawable(bottom));
	}

	@Override
	public void setCompoundDrawablesRelativeWithIntrinsicBounds(int left, int top, int right, int bottom) {
		super.setCompoundDrawablesRelativeWithIntrinsicBounds(_getDrawable(left), _getDrawable(top), _getDrawable(right), _getDrawable(bottom));
	}


	public void _applyTinting(Context context, AttributeSet attrs, int defStyleAttr) {

		int color = _getTintColor();

		int[] allDrawables = new int[]{android.R.attr.drawableLeft, android.R.attr.drawableTop, android.R.attr.drawableRight, android.R.attr.drawableBottom};
		Drawable[] currentDrawables = getCompoundDrawables();

		// Index i matches allDrawables in the order left, top, right, bottom, the same order
		// getCompoundDrawables returns.
		for (int i = 0; i < currentDrawables.length; i++) {
			// tint only if:
			//   - drawable is set
			//   - a tint color is set in the XML or the drawable is tintable
			if (currentDrawables[i] != null && (attrTintColor != 0 || DH.isDrawableTintable(context, attrs, defStyleAttr, R.style.Widget_ButtonExt, allDrawables[i])))
				currentDrawables[i] = DH.tintDrawable(currentDrawables[i], color);
		}
	}

	protected Drawable _getDrawable(int resId) {
		return DH.getTintedDrawable(getContext(), resId, _getTintColor());
	}


	/**
	 * A tint of exactly zero cannot be chosen through the attribute, since zero means unset here
	 * and falls through to the theme color.
	 */
	protected int _getTintColor() {
		return attrTintColor != 0 ? attrTintColor : AttributesResolver.resolveAttrColor(getContext(), R.attr.drawableTint);
	}
}
