/*
 * Lays out a row in code: a 40 dp ImageView whose background is an oval ShapeDrawable, then a
 * white 16 sp TextView. setText, setIcon and setCircleColor restyle that row. WearableListView
 * calls the proximity callbacks as rows move, and these set the whole row's alpha.
 */
package com.solvelin.wear.faces.generic.config.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.wearable.view.WearableListView;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of the watch settings lists: an icon on a coloured circle, then a text.
 * The row at the centre of the list is shown fully, the others dimmed.
 */
public class IconTextView extends LinearLayout implements WearableListView.OnCenterProximityListener {

	/**
	 * Opaque ARGB colour the circle keeps until setCircleColor replaces it.
	 */
	private static final int DEFAULT_CIRCLE_COLOR = 0xFF455A64;
	private static final float NON_CENTER_ALPHA = 0.6f;

	protected final ImageView mIcon;
	protected final TextView mText;
	/**
	 * Each row has its own ShapeDrawable, used as mIcon's background, so changing its paint
	 * recolours only that row.
	 */
	protected final ShapeDrawable mCircle = new ShapeDrawable(new OvalShape());

	public IconTextView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Padding and sizes go through dp, which rounds to whole pixels; for example, 6 dp at
		// density 1.5 gives 9 px.
		int pad = dp(6);
		setPadding(dp(12), pad, dp(12), pad);

		mIcon = new ImageView(context);
		// CENTER keeps the icon unscaled in the middle of the circle.
		mIcon.setScaleType(ImageView.ScaleType.CENTER);
		mCircle.getPaint().setColor(DEFAULT_CIRCLE_COLOR);
		mIcon.setBackground(mCircle);
		addView(mIcon, new LayoutParams(dp(40), dp(40)));

		mText = new TextView(context);
		mText.setTextColor(Color.WHITE);
		mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = dp(12);
		addView(mText, textParams);
	}

	public void setText(@StringRes int resId) {
		mText.setText(resId);
	}

	public void setText(String text) {
		mText.setText(text);
	}

	public void setIcon(@DrawableRes int resId) {
		mIcon.setImageResource(resId);
	}

	public void setCircleColor(int color) {
		mCircle.getPaint().setColor(color);
		// The paint is changed in place, so the icon is invalidated to redraw its background in
		// the new colour.
		mIcon.invalidate();
	}

	@Override
	public void onCenterPosition(boolean animate) {
		setAlpha(1f);
	}

	@Override
	public void onNonCenterPosition(boolean animate) {
		// Rows away from the centre are drawn at 60% opacity. The animate flag is ignored, so the
		// change is immediate.
		setAlpha(NON_CENTER_ALPHA);
	}

	private int dp(float dp) {
		// Rounds to the nearest pixel; for example, 40 dp at density 2 gives 80 px.
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}
}
