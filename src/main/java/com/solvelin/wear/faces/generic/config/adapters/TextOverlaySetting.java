/*
 * A row for one text overlay. Its label comes from the overlay's title resource, and a tap opens
 * TextOverlayActivity for it. No config key is watched and no result is awaited, so any edits
 * happen inside that activity.
 */
package com.solvelin.wear.faces.generic.config.adapters;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.common.config.TextOverlay;
import com.solvelin.wear.faces.generic.config.TextOverlayActivity;
import com.solvelin.wear.faces.wearapp.BaseWearableConfigActivity;

public class TextOverlaySetting extends AbstractSetting {

	protected ConfigManager<?> mConfigManager;
	protected TextOverlay mTextOverlay;
	protected BaseWearableConfigActivity mActivity;

	public TextOverlaySetting(TextOverlay overlay, @DrawableRes int iconResId,
							  ConfigManager<?> configManager, BaseWearableConfigActivity activity) {
		super(overlay.titleResId, iconResId);
		mConfigManager = configManager;
		mTextOverlay = overlay;
		mActivity = activity;
	}

	@Override
	public void bindViewHolder(IconTextViewHolder viewHolder) {
		super.bindViewHolder(viewHolder);
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, TextOverlayActivity.class);
				// The activity receives only the overlay's class name; this instance and its state
				// are not passed.
				intent.putExtra(TextOverlayActivity.EXTRA_CLASS_NAME, mTextOverlay.getClass().getName());
				mActivity.startActivity(intent);
			}
		});
	}

}
