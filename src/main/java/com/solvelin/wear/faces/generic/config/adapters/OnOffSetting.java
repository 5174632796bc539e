/*
 * A toggle row whose icon shows the boolean held under its config key. A tap writes the negation
 * of mOn to the config. mOn and the icon change only when sync() reads the value back, through the
 * base listener or on the next bind.
 */
package com.solvelin.wear.faces.generic.config.adapters;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.zalvotec.debug.D;

public class OnOffSetting extends AbstractConfigSetting implements View.OnClickListener {

	protected int mIconOnResId;
	protected int mIconOffResId;
	protected boolean mOn;

	public OnOffSetting(@StringRes int textResId, @DrawableRes int iconOnResId, @DrawableRes int iconOffResId,
						ConfigManager<?> configManager, String configKey) {
		super(textResId, iconOnResId, configManager, configKey);
		mIconOnResId = iconOnResId;
		mIconOffResId = iconOffResId;
		// The base class starts with the on icon, so this call picks the right icon from the
		// stored value before any bind.
		sync();
	}

	public void setOn(boolean on) {
		mOn = on;
		setIconResId(on ? mIconOnResId : mIconOffResId);
	}

	@Override
	public void bindViewHolder(IconTextViewHolder viewHolder) {
		super.bindViewHolder(viewHolder);
		viewHolder.itemView.setOnClickListener(this);
	}

	@Override
	protected void sync() {
		setOn(mConfigManager.getConfig().get(mConfigKey));
	}

	@Override
	public void onClick(View v) {
		D.e("#### onClick() 1, mOn=" + mOn);
		mConfigManager.updateConfig(mConfigKey, !mOn);
	}
}
