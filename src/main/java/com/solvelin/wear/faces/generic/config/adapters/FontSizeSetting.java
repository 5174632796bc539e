/*
 * A tap opens FontSizeListActivity and stores the returned float size under this row's config key.
 * Its sync() does nothing, so the row does not display the current size.
 */
package com.solvelin.wear.faces.generic.config.adapters;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.generic.config.FontSizeListActivity;
import com.solvelin.wear.faces.wearapp.BaseWearableConfigActivity;

public class FontSizeSetting extends AbstractConfigSetting {

	protected BaseWearableConfigActivity mActivity;

	public FontSizeSetting(@StringRes int textResId, @DrawableRes int iconResId, ConfigManager<?> configManager,
						   String configKey, BaseWearableConfigActivity activity) {
		super(textResId, iconResId, configManager, configKey);
		mActivity = activity;
	}

	@Override
	public void bindViewHolder(IconTextViewHolder viewHolder) {
		super.bindViewHolder(viewHolder);
		// This replaces whatever click listener the recycled holder had, so a tap always acts on
		// this row's key.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.startActivityForResult(new Intent(mActivity, FontSizeListActivity.class),
						new BaseWearableConfigActivity.RequestCallback() {
							@Override
							public void success(Intent resultData) {
								// A missing size extra falls back to 0f, which is then stored as
								// the size.
								float fontSize = resultData.getFloatExtra(FontSizeListActivity.EXTRA_FONT_SIZE, 0);
								mConfigManager.updateConfig(mConfigKey, fontSize);
							}
						});
			}
		});
	}

	@Override
	protected void sync() {
	}

}
