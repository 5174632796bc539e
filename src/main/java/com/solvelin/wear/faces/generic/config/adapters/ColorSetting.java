/*
 * Shows a config color as the row's circle color. A tap opens ColorListActivity and writes the
 * picked color back under this row's key. If the manager reports that change, the base listener
 * calls sync() to recolor the circle.
 */
package com.solvelin.wear.faces.generic.config.adapters;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.generic.config.ColorListActivity;
import com.solvelin.wear.faces.wearapp.BaseWearableConfigActivity;

public class ColorSetting extends AbstractConfigSetting {

	protected BaseWearableConfigActivity mActivity;

	public ColorSetting(@StringRes int textResId, @DrawableRes int iconResId, ConfigManager<?> configManager,
						String configKey, BaseWearableConfigActivity activity) {
		super(textResId, iconResId, configManager, configKey);
		mActivity = activity;
		// With no view bound yet, this sync() has no visible effect, because setCircleColor only
		// touches a bound view.
		sync();
	}

	@Override
	public void bindViewHolder(IconTextViewHolder viewHolder) {
		super.bindViewHolder(viewHolder);
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.startActivityForResult(new Intent(mActivity, ColorListActivity.class),
						new BaseWearableConfigActivity.RequestCallback() {
							@Override
							public void success(Intent resultData) {
								// A result without the color extra yields 0, which is then stored
								// as the color.
								int color = resultData.getIntExtra(ColorListActivity.EXTRA_COLOR, 0);
								mConfigManager.updateConfig(mConfigKey, color);
							}
						});
			}
		});
	}

	@Override
	protected void sync() {
		setCircleColor(mConfigManager.getInt(mConfigKey));
	}

}
