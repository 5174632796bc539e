/*
 * A tap opens FontFamilyListActivity and stores the returned font family string under this row's
 * config key. Its sync() is empty, so the row keeps the text and icon given at construction
 * whatever value the key holds.
 */
package com.solvelin.wear.faces.generic.config.adapters;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.generic.config.FontFamilyListActivity;
import com.solvelin.wear.faces.wearapp.BaseWearableConfigActivity;

public class FontFamilySetting extends AbstractConfigSetting {

	protected BaseWearableConfigActivity mActivity;

	public FontFamilySetting(@StringRes int textResId, @DrawableRes int iconResId, ConfigManager<?> configManager,
							 String configKey, BaseWearableConfigActivity activity) {
		super(textResId, iconResId, configManager, configKey);
		mActivity = activity;
	}

	@Override
	public void bindViewHolder(IconTextViewHolder viewHolder) {
		super.bindViewHolder(viewHolder);
		// The listener is set on every bind because a recycled holder may still carry another
		// row's click listener.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.startActivityForResult(new Intent(mActivity, FontFamilyListActivity.class),
						new BaseWearableConfigActivity.RequestCallback() {
							@Override
							public void success(Intent resultData) {
								// getStringExtra gives null if the extra is missing, and that null
								// is passed to updateConfig unchanged.
								String fontFamily = resultData.getStringExtra(FontFamilyListActivity.EXTRA_FONT_FAMILY);
								mConfigManager.updateConfig(mConfigKey, fontFamily);
							}
						});
			}
		});
	}

	@Override
	protected void sync() {
	}

}
