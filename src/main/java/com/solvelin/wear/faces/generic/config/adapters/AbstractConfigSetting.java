/*
 * Binds a list row setting to one config key in a shared ConfigManager. A listener registered at
 * construction calls the subclass's sync() whenever a change set holding that key arrives, local
 * or not. sync() also runs after each bind, so a recycled row shows the current value.
 */
package com.solvelin.wear.faces.generic.config.adapters;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.google.android.gms.wearable.DataMap;

public abstract class AbstractConfigSetting extends AbstractSetting {

	protected ConfigManager<?> mConfigManager;
	protected String mConfigKey;

	public AbstractConfigSetting(@StringRes int textResId, @DrawableRes int iconResId, final ConfigManager<?> configManager,
								 final String configKey) {
		super(textResId, iconResId);
		mConfigManager = configManager;
		mConfigKey = configKey;
		mConfigManager.addConfigChangedListener(new ConfigManager.ConfigChangedListener() {
			@Override
			public void onConfigDataChanged(DataMap changes, boolean isLocalChange) {
				// Null change sets and change sets without this key are skipped, so edits to other
				// keys don't redraw this row.
				if(changes != null && changes.containsKey(mConfigKey)) {
					sync();
				}
			}
		});
	}

	@Override
	public void bindViewHolder(IconTextViewHolder viewHolder) {
		super.bindViewHolder(viewHolder);
		// Sync must be after super.bindViewHolder(viewHolder) so view is already bound to this setting
		sync();
	}

	@Override
	public boolean isConfigurable() {
		return mConfigManager.getConfig().getField(mConfigKey).configurable;
	}

	protected abstract void sync();

}
