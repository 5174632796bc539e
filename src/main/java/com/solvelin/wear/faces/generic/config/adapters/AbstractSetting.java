/*
 * Holds the text and icon of one row in the config list and pushes updates into the view holder it
 * is bound to. The holder is kept only by weak reference and is dropped on unbind, so updates made
 * while unbound change stored state only.
 */
package com.solvelin.wear.faces.generic.config.adapters;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.lang.ref.WeakReference;

public abstract class AbstractSetting {

	public int textResId;
	public int iconResId;

	protected WeakReference<IconTextViewHolder> mBoundViewHolder;

	public AbstractSetting(@StringRes int textResId, @DrawableRes int iconResId) {
		this.textResId = textResId;
		this.iconResId = iconResId;
	}

	public void setIconResId(@DrawableRes int iconResId) {
		this.iconResId = iconResId;
		if(mBoundViewHolder != null) {
			IconTextViewHolder viewHolder = mBoundViewHolder.get();
			if(viewHolder != null) {
				viewHolder.itemView.setIcon(iconResId);
			}
		}
	}

	/**
	 * Unlike the icon, the color is not stored, so a color set while no view is bound is lost.
	 * Callers have to re-apply it after binding.
	 */
	public void setCircleColor(int circleColor) {
		if(mBoundViewHolder != null) {
			IconTextViewHolder viewHolder = mBoundViewHolder.get();
			if(viewHolder != null) {
				viewHolder.itemView.setCircleColor(circleColor);
			}
		}
	}

	public void bindViewHolder(IconTextViewHolder viewHolder) {
		mBoundViewHolder = new WeakReference<>(viewHolder);
		viewHolder.itemView.setText(textResId);
		viewHolder.itemView.setIcon(iconResId);
	}

	public void unbindViewHolder() {
		mBoundViewHolder = null;
	}

	public boolean isConfigurable() {
		return true;
	}

}
