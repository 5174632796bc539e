/*
 * A row showing an optional icon, optional text and, while checked, a checkbox, padded from the
 * theme's spinner item style. Child views are created lazily by update(), which every setter and
 * setChecked call, and they are hidden rather than removed when their content goes away. While
 * checked, the row also draws as pressed and flips invertedTheme when choosing the text color.
 */
package com.solvelin.appsupport.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.AH;

/**
 * Basic check item for dialog.
 * Supports text and icon like a spinner item view.
 */
public class CheckableListItem extends LinearLayoutCompat {

	Context context;
	Drawable icon;
	CharSequence text;
	int textAppearance;
	boolean invertedTheme;

	private CheckBox mCheckBox;
	private ImageView mIconView;
	private TextView mTextView;


	public CheckableListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, null);
	}

    public CheckableListItem(Context context, String text) {
        super(context, null);
        init(context, null, text);
    }

	public CheckableListItem(Context context) {
		super(context, null);
		init(context, null, null);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		update();
	}

	/**
	 * Sets the pressed state on every draw while checked, so the background indicator shows the
	 * selection.
	 */
	@Override
	public void draw(Canvas canvas) {
		if(isChecked())
			setPressed(true);

		super.draw(canvas);
	}



    private void init(Context context, AttributeSet attrs, String text) {
		this.context = context;
		this.text = text;

		// Left and right padding come from spinnerItemStyle, while top and bottom keep their
		// current values.
		int res = AH.getResIdFromThemeAttr(context, android.R.attr.spinnerItemStyle);
		textAppearance = AH.getResIdFromStyleAttr(context, res, android.R.attr.textAppearance);
		int paddingLeft = AH.getPxFromStyleAttr(context, res, android.R.attr.paddingLeft);
		int paddingRight = AH.getPxFromStyleAttr(context, res, android.R.attr.paddingRight);

		setBackgroundResource(AH.getResIdFromThemeAttr(context, R.attr.activatedBackgroundIndicator));
		setPadding(paddingLeft, getPaddingTop(), paddingRight, getPaddingBottom());
		setGravity(Gravity.CENTER_VERTICAL);

		update();
	}


	public void setText(CharSequence text) {
		this.text = text;
		update();
	}

	public void setInvertedTheme(boolean inverted) {
		this.invertedTheme = inverted;
		update();
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
		update();
	}
	@Override
	public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        update();
	}

	public CharSequence getText() {
		return text;
	}

	public Drawable getIcon() {
		return icon;
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}



    public void update() {

        // Example: invertedTheme false and checked gives inverted true, so enabled text uses
        // textColorPrimaryInverse.
        boolean inverted = invertedTheme;
        if (isChecked()) {
            inverted = !inverted;
        }

        if (isChecked()) {
            // Created on the first check and appended after whatever children exist at that
            // moment; later calls only toggle its visibility and state.
            if (mCheckBox == null) {
                mCheckBox = new CheckBox(getContext());
                // Not focusable or clickable, so focus and touches go to the row itself.
                mCheckBox.setFocusable(false);
                mCheckBox.setFocusableInTouchMode(false);
                mCheckBox.setClickable(false);
                addView(mCheckBox);
            }
            mCheckBox.setChecked(true);
            mCheckBox.setVisibility(View.VISIBLE);
        } else if (mCheckBox != null) {
            mCheckBox.setVisibility(View.GONE);
            mCheckBox.setChecked(false);
        }

        if (icon != null) {
            if (mIconView == null) {
                ImageView iconView = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                iconView.setLayoutParams(lp);
                // Inserted at index 0, so the icon comes first whatever was added before it.
                addView(iconView, 0);
                mIconView = iconView;
            }
            // The grey filter is set on the drawable object itself, which the caller of setIcon
            // also holds; enabling again clears it.
            if (isEnabled())
                icon.setColorFilter(null);
            else
                icon.setColorFilter(0xffcccccc, PorterDuff.Mode.SRC_IN);
            mIconView.setImageDrawable(icon);
            mIconView.setVisibility(View.VISIBLE);
        } else if (mIconView != null) {
            mIconView.setVisibility(View.GONE);
            mIconView.setImageDrawable(null);
        }


        if (text != null) {
            if (mTextView == null) {
                // Prefers the activity inflater's factory so any view substitution it performs
                // applies here; if there is no factory or it returns null, a plain TextView is
                // used.
                if (getContext() instanceof Activity) {
                    LayoutInflater.Factory factory = ((Activity) getContext()).getLayoutInflater().getFactory(); // the overrided factoryView
                    if (factory != null)
                        mTextView = (TextView) factory.onCreateView("TextView", getContext(), null);
                }
                if (mTextView == null)
                    mTextView = new TextView(getContext());        // normal factoryView

                mTextView.setEllipsize(TextUtils.TruncateAt.END);
                addView(mTextView);
            }
            if (isEnabled())
                mTextView.setTextColor(AH.getColorFromThemeAttr(context, inverted ? android.R.attr.textColorPrimaryInverse : android.R.attr.textColorPrimary));
            else
                mTextView.setTextColor(0xffcccccc);
            // toString drops any spans in a styled CharSequence.
            mTextView.setText(text.toString());
            mTextView.setVisibility(View.VISIBLE);
        } else if (mTextView != null) {
            mTextView.setVisibility(View.GONE);
            mTextView.setText(null);
        }


        // Runs after the text branch, so the icon's description follows text and becomes null when
        // text is null.
        if (mIconView != null) {
            mIconView.setContentDescription(text);
        }

        if (mTextView != null) {
            // Gives the text a left gap from the icon only when an icon is set at this call.
            if (icon != null)
                mTextView.setPadding(AH.px(context, 8f), mTextView.getPaddingTop(), mTextView.getPaddingRight(), mTextView.getPaddingBottom());
            // Weight 1 makes the text take the remaining width, which pushes later children such
            // as the checkbox to the end.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1f;
            mTextView.setLayoutParams(lp);
        }
    }


}
