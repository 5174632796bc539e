/*
 * A list view holder that wraps an IconTextView and tracks, by weak reference, the setting shown
 * in it.
 */
package com.solvelin.wear.faces.generic.config.adapters;

import android.support.wearable.view.WearableListView;

import com.solvelin.wear.faces.generic.config.components.IconTextView;

import java.lang.ref.WeakReference;

public class IconTextViewHolder extends WearableListView.ViewHolder {

	public final IconTextView itemView;
	protected WeakReference<AbstractSetting> mBoundSetting;

	public IconTextViewHolder(IconTextView itemView) {
		super(itemView);
		this.itemView = itemView;
	}

	/**
	 * Unbinds the previous setting first, so it stops writing icon or color into a view now used
	 * by another row. Passing the same setting again also unbinds it until its next bind.
	 */
	public void setUsedSetting(AbstractSetting usedSetting) {
		if(mBoundSetting != null) {
			AbstractSetting oldSetting = mBoundSetting.get();
			if(oldSetting != null) {
				oldSetting.unbindViewHolder();
			}
		}
		mBoundSetting = new WeakReference<>(usedSetting);
	}

}
