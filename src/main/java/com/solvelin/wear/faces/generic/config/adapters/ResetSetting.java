/*
 * Resets the whole config rather than one key. A tap opens ConfirmationActivity with the reset
 * question. resetConfig() runs only from that request's success callback.
 */
package com.solvelin.wear.faces.generic.config.adapters;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.solvelin.wear.faces.common.config.ConfigManager;
import com.solvelin.wear.faces.generic.config.ConfirmationActivity;
import com.solvelin.wear.faces.generic.wearapp.R;
import com.solvelin.wear.faces.wearapp.BaseWearableConfigActivity;

/**
 * Extends AbstractSetting directly because it watches no key, so no change listener is registered
 * and isConfigurable() stays true.
 */
public class ResetSetting extends AbstractSetting {

	protected ConfigManager<?> mConfigManager;
	protected BaseWearableConfigActivity mActivity;

	public ResetSetting(@StringRes int textResId, @DrawableRes int iconResId, ConfigManager<?> configManager,
						BaseWearableConfigActivity activity) {
		super(textResId, iconResId);
		mConfigManager = configManager;
		mActivity = activity;
	}

	@Override
	public void bindViewHolder(IconTextViewHolder viewHolder) {
		super.bindViewHolder(viewHolder);
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, ConfirmationActivity.class);
				// The question text is resolved from resources on each tap and passed as the
				// confirmation text extra.
				intent.putExtra(ConfirmationActivity.EXTRA_TEXT, mActivity.getString(R.string.reset_confirmation_question));
				mActivity.startActivityForResult(intent, new BaseWearableConfigActivity.RequestCallback() {
					@Override
					public void success(Intent resultData) {
						mConfigManager.resetConfig();
					}
				});
			}
		});
	}

}
